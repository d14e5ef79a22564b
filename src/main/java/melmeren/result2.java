/*
 * Groups tab-separated result lines into blocks, where each line containing "aangle" starts a
 * block and the lines after it, up to the next such line, are its body. setLines must be called
 * first, because blockSizes, blockNames, presentNames and countOccurrences all read the stored
 * lines. presentNames keeps the Database names that appear as a substring of any token.
 * countOccurrences counts, per block, the tokens containing each of those names. main divides
 * these counts by the per-block counts that computeCounts gets from a Database built over
 * dataPath, and prints the ratios as a table.
 */
package melmeren;

import java.util.StringTokenizer;

import stdlib.FileRead;
import stdlib.Marume;

public class result2 {
	// データパス
	String dataPath = "";
	
	// 処理データ
	private String[] lines = null;
	private Database database = null;
	/**
	 * Set by setLines; computeCounts passes it to both formatCounts and countMatches.
	 */
	private double tolerance = 0f;

	/**
	 * データテーブルを取得
	 * @return データテーブル
	 */
	public final int[][] computeCounts(String[] names, String[] bnames) {

		// A fresh Database is built on every call and filled from dataPath; it is then formatted
		// with the tolerance before countMatches runs.
		database = new Database();
        database.dataDir = dataPath;
        database.loadDirectory();
		database.formatCounts(tolerance);

		return database.countMatches(names, bnames, tolerance);
	}


	/**
	 * データテーブルを取得
	 * @return データテーブル
	 */
	public final int[][] countOccurrences(String[] names, String[] bnames, int[] bsizes) {
		// Rows follow block order and columns follow the order of names. A token that contains
		// several names adds one to each of their columns.
		int[][] counts = new int[bnames.length][names.length];

		//現在取り扱っているデータ行
		int bid = 0;

		//全行のループ
		for (int i=0; i<lines.length; i++) {
			if (lines[i].lastIndexOf("aangle") >= 0) {
				//ブロック内の行を走査する
				for (int j=i+1; j<i+1+bsizes[bid]; j++) {
					StringTokenizer st = new StringTokenizer(lines[j], "\t");
					while (st.hasMoreElements()) {
						String s = st.nextToken();
						for (int k=0; k<names.length; k++) {
							if (s.lastIndexOf(names[k]) >= 0) {
								counts[bid][k]++;
							}
						}
					}
				}
				// Jumps over the block body so that its lines are not checked as headers; the
				// loop's i++ then moves to the line after the body.
				i += bsizes[bid];
				bid++;
			}

		}

		return counts;
	}

	/**
	 * 処理データをセットする
	 * @param lines_ 生データ
	 */
	public final void setLines(String[] lines_, double tolerance) {
		this.lines = new String[lines_.length];
		for (int i=0; i<lines_.length; i++) {
			this.lines[i] = lines_[i];
		}
		this.tolerance = tolerance;
	}

	/**
	 * ブロックサイズを取得する
	 * @return ブロックサイズ
	 */
	public final int[] blockSizes() {
		int count = 0;

		//ブロック数をカウントする
		for (int i=0; i<lines.length; i++) {
			if (lines[i].lastIndexOf("aangle") >= 0) {
				count++;
			}
		}

		//ブロックサイズ情報を取得する（末尾から逆順に格納）
		int[] bsizes = new int[count];
		// Walks backwards and stores each run of body lines when its header is reached. For [H1,
		// a, b, H2, c] it gives bsizes {2, 1}. Lines above the first header are counted but never
		// stored.
		int cnt = count - 1;
		int bsize = 0;
		for (int i=lines.length-1; i>=0; i--) {
			if (lines[i].lastIndexOf("aangle") >= 0) {
				bsizes[cnt--] = bsize;
				bsize = 0;
			} else {
				bsize++;
			}
		}

		return bsizes;
	}

	/**
	 * データからブロック名を取得する
	 * @return ブロック名
	 */
	public final String[] blockNames() {
		int count = 0;

		for (int i=0; i<lines.length; i++) {
			if (lines[i].lastIndexOf("aangle") >= 0) {
				count++;
			}
		}

		String[] bnames = new String[count];
		int cnt = 0;
		for (int i=0; i<lines.length; i++) {
			if (lines[i].lastIndexOf("aangle") >= 0) {
				StringTokenizer st = new StringTokenizer(lines[i], "\t");
				// The block name is the first tab-separated token of the header line.
				bnames[cnt++] = st.nextToken();
			}
		}
		return bnames;
	}

	/**
	 * 重心が存在する名称を取り出す
	 * @return 重心名
	 */
	public final String[] presentNames() {
		Database d = new Database();
        d.dataDir = dataPath;
        d.loadDirectory();
        String[] names = d.getNames();

        //存在チェック
        boolean[] exists = new boolean[names.length];
        for (int i=0; i<exists.length; i++) {
        	exists[i] = false;
        }
		// Matching is by substring within each tab token, so a name found inside a longer token
		// still counts as present.
		for (int i=0; i<lines.length; i++) {
			StringTokenizer st = new StringTokenizer(lines[i], "\t");
			while (st.hasMoreElements()) {
				String s = st.nextToken();
				for (int j=0; j<names.length; j++) {
					if (s.lastIndexOf(names[j]) >= 0) {
						exists[j] = true;
					}
				}
			}
		}

		//個数をカウントする
		int count = 0;
		for (int i=0; i<exists.length; i++) {
			if (exists[i]) count++;
		}

		//名称セット
		String[] result = new String[count];
		int cnt = 0;
		for (int i=0; i<exists.length; i++) {
			// The result keeps the Database's own order of names, not the order in which they
			// occur in the lines.
			if (exists[i]) result[cnt++] = names[i];
		}

		return result;
	}

  /**
   * エントリポイント
   * @param args
   */
  public static void main(String[] args) {
	  FileRead fr = new FileRead("C:\\CTR\\DATA\\ODFPoleFigure\\RESULT.TXT");
	  String[] lines = fr.readLines();

	  result2 res = new result2();
	  // Must come before the block and name queries, which all read the stored lines.
	  res.setLines(lines, 15);

	  String[] names = res.presentNames();
	  String[] bnames = res.blockNames();

	  int[][] counts = res.countOccurrences(names, bnames, res.blockSizes());
	  for (int i=0; i<names.length; i++) {
		  System.out.print("\t" + names[i]);
	  }
	  System.out.println("");
	  int[][] counts2 = res.computeCounts(names, bnames);
	  for (int i=0; i<counts.length; i++) {
		  System.out.print(bnames[i] + "\t");
		  for (int j=0; j<counts[0].length; j++) {
			  // Each cell is the local count over the Database count, rounded to two places. The
			  // division is on doubles, so a zero denominator prints NaN or Infinity rather than
			  // throwing.
			  System.out.print(Marume.roundTo((double)counts[i][j]/(double)counts2[i][j], 2) + "\t\t");
		  }
		  System.out.println("");
	  }
  }

}
