/*
 * Builds a fixed-layout Swing window for choosing one or two TXT2 grid files, then extracting and
 * plotting a one-dimensional profile cut from them. A selection, from the dialog in selectFiles or
 * preset through setFiles, records workDir and the bare file names, enables the Display buttons
 * and starts display processes for the files. Each Display action validates its angle fields,
 * reads a cut from each file through TXT2Read, combines the cuts into a three-row array (x, first
 * y, second y), can scale the second series to the first's total, writes the result to Multi.TXT
 * in workDir and launches a plot process on it. The frame holds the child processes it starts and
 * destroys each held set before launching a replacement; exitApplication destroys them all and
 * ends the JVM. alphaMin and alphaMax are shared by the alpha range loading, reading and
 * validation steps.
 */
package lansatec;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import stdlib.DirSelect;
import stdlib.GetHomeDir;
import stdlib.MultiDisplayExec;
import stdlib.MultiFileMake;
import stdlib.TXT2Polesdisp;
import stdlib.TXT2Read;

/**
 *  Pole Figure 極点図プロファイルフレーム
 */
public class PoleFigureFrame extends JFrame {

    /** ContentPane */
    private JPanel contentPane;
    /** MenuBarの生成 */
    private JMenuBar menuBar = new JMenuBar();
    /**  "File"メニューの生成 */
    private JMenu fileMenu = new JMenu();
    /**  " 終了 "メニューアイテムの生成 */
    private JMenuItem exitItem = new JMenuItem();   //"終了"メニュー
    /**  "Help" メニューの生成 */
    private JMenu helpMenu = new JMenu();
    /**  "Version" メニューアイテムの生成 */
    private JMenuItem versionItem = new JMenuItem();
    /** ファイルパネル */
    private JPanel filePanel = new JPanel();
    /** ファイルパネル枠 */
    private TitledBorder filePanelBorder;
    /** ファイル選択ボタン */
    private JButton selectButton = new JButton();
    /** パス表示ラベル */
    private JLabel pathValueLabel = new JLabel();
    /** β角度­プロファイルパネル */
    private JPanel betaPanel = new JPanel();
    /** β角度­プロファイルパネル枠 */
    private TitledBorder betaPanelBorder;
    /** α角度プロファイルパネル */
    private JPanel alphaPanel = new JPanel();
    /** α角度プロファイルパネル枠 */
    private TitledBorder alphaPanelBorder;
    /** β角度 */
    private JTextField betaStartField = new JTextField();
    /** β角度 */
    private JTextField betaEndField = new JTextField();
    /** α角度 */
    private JTextField alphaStartField = new JTextField();
    /** α角度 */
    private JTextField alphaEndField = new JTextField();
    /** β角度 DisplayButton */
    private JButton betaDisplayButton = new JButton();
    /** α角度 DisplayButton */
    private JButton alphaDisplayButton = new JButton();
    /** Pole Figure fileName  */
    private String[] fileNames = null;
    /** plotter txt2poledspProcess */
    private Process[] txtProcesses = null;
    /** Multi表示プロセス*/
    private Process plotProcess = null;
    /** filePanelで選択された親パス名 */
    private String workDir = "";
    /** filePanelで選択されたファイル名を格納する */
    private String[] selectedFiles = null;
    /** filePanelで選択されたファイル数を格納する */
    private int fileCount = 0;
    /** ホームディレクトリ取得 */
    private GetHomeDir homeDirFinder = null;
    /** "Path"キャプション */
    private JLabel pathCaption = new JLabel();
    /** 選択ファイル１表示 ラベル */
    private JLabel file1Label = new JLabel();
    /** 選択ファイル２表示 ラベル */
    private JLabel file2Label = new JLabel();
    /** Comment キャプション*/
    private JLabel commentCaption = new JLabel();
    /** Commentテキストフィールド */
    private JTextField commentField = new JTextField();
    /** 出力ファイル共通開始角度 */
    private double betaCommonStart = 90.0;
    /** 共通終了角度 */
    private double betaCommonEnd = 0.0;
    /** 入力データ存在最小α角度 */
    private double alphaMin = 60;
    /** 入力データ存在最大α角度 */
    private double alphaMax = 90;
    /**Manualメニュー */
    private JMenu manualMenu = new JMenu();
    /** openAcrobatメニュー */
    private JMenuItem acrobatItem = new JMenuItem();
    /**  Manualメニューアイテムの生成 */
    private JMenuItem manualItem = new JMenuItem();
    /** Normalization Check */
    private JCheckBox normalizeCheck = new JCheckBox();
    /** βplotを２つのファイルから１つに平均化する */
    private JCheckBox averageCheck = new JCheckBox();
    /// コンストラクタ
    public PoleFigureFrame() {
        //リスナ　イベント
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // Every widget is placed with absolute bounds on null layouts, so moving or resizing one
        // means editing its Rectangle.
        try {
            contentPane = (JPanel)this.getContentPane();
            EtchedBorder etchedBorder1 = new EtchedBorder(0, Color.white,new Color(165, 163, 151));
            filePanelBorder = new TitledBorder(new EtchedBorder(0, Color.white,new Color(165, 163, 151)),"1 file or 2 files select(TXT2)");
            EtchedBorder etchedBorder2 = new EtchedBorder(0, Color.white,new Color(165, 163, 151));
            betaPanelBorder = new TitledBorder(new EtchedBorder(0, Color.white,new Color(165, 163, 151)),"αprofile Input beta angle(0 ->360)");
            EtchedBorder etchedBorder3 = new EtchedBorder(0, Color.white,new Color(165, 163, 151));
            alphaPanelBorder = new TitledBorder(new EtchedBorder(0, Color.white,new Color(165, 163, 151)),"βprofile Input alpha angle(center 90)(startα-> endα)");
            contentPane.setLayout(null);
            // Application1 centres the window from this size and clamps it to the screen.
            this.setSize(new Dimension(787, 346));
            this.setTitle("LansaTec");
            fileMenu.setBackground(Color.cyan);
            fileMenu.setFont(new Font("Dialog", 0, 14));
            fileMenu.setText("File");
            exitItem.setBackground(Color.cyan);   //メニューの色
            exitItem.setFont(new Font("Dialog", 0, 14));
            exitItem.setText("Exit");
            exitItem.addActionListener(new ExitApplicationListener(this));
            helpMenu.setBackground(Color.cyan);   //ヘルプメニューの背景色
            helpMenu.setFont(new Font("Dialog", 0, 14));
            helpMenu.setText("Help");
            versionItem.setBackground(Color.cyan);   //バージョンメニューアイテムの表示
            versionItem.setFont(new Font("Dialog", 0, 14));
            versionItem.setText("Version");
            versionItem.addActionListener(new NullActionListener(this));
            menuBar.setBackground(Color.cyan);   //MenuBarの色
            contentPane.setBackground(SystemColor.text);
            filePanel.setBackground(SystemColor.text);
            filePanel.setBorder(filePanelBorder);
            filePanel.setBounds(new Rectangle(10, 8, 760, 100));
            filePanel.setLayout(null);
            selectButton.setBounds(new Rectangle(10, 19, 89, 34));
            selectButton.setFont(new Font("Dialog", 0, 14));
            selectButton.setText("Select");
            selectButton.addActionListener(new SelectFilesListener(this));
            pathValueLabel.setBackground(SystemColor.text);
            pathValueLabel.setFont(new Font("Dialog", 0, 14));
            pathValueLabel.setText("");
            pathValueLabel.setBounds(new Rectangle(153, 18, 596, 32));
            betaPanel.setBackground(SystemColor.text);
            betaPanel.setBorder(betaPanelBorder);
            betaPanel.setBounds(new Rectangle(11, 148, 350, 60));
            betaPanel.setLayout(null);
            alphaPanel.setBackground(SystemColor.text);
            alphaPanel.setBorder(alphaPanelBorder);
            alphaPanel.setBounds(new Rectangle(395, 149, 350, 60));
            alphaPanel.setLayout(null);
            betaStartField.setFont(new Font("Dialog", 0, 14));
            betaStartField.setText("0");
            betaStartField.setBounds(new Rectangle(111, 17, 64, 35));
            // The defaults 0/90 and 30/60 are the starting beta and alpha pairs; the validators
            // fall back to 0/90 for beta and to the alpha range for alpha.
            betaStartField.addActionListener(new BetaStartChangedListener(this));
            betaEndField.setFont(new Font("Dialog", 0, 14));
            betaEndField.setText("90");
            betaEndField.setBounds(new Rectangle(182, 17, 59, 35));
            betaEndField.addActionListener(new BetaEndChangedListener(this));
            alphaStartField.setFont(new Font("Dialog", 0, 14));
            alphaStartField.setText("30");
            alphaStartField.setBounds(new Rectangle(50, 17, 70, 35));
            alphaStartField.addActionListener(new AlphaStartListener(this));
            
            alphaEndField.setFont(new Font("Dialog", 0, 14));
            alphaEndField.setText("60");
            alphaEndField.setBounds(new Rectangle(130, 17, 70, 35));
            alphaEndField.addActionListener(new AlphaEndListener(this));
            
            betaDisplayButton.setBounds(new Rectangle(246, 18, 95, 30));
            // Both Display buttons stay disabled until setFiles or selectFiles sees at least one
            // file, that is, until selectedFiles and fileCount have been set.
            betaDisplayButton.setEnabled(false);
            betaDisplayButton.setFont(new Font("Dialog", 0, 14));
            betaDisplayButton.setText("Display");
            betaDisplayButton.addActionListener(new BetaDisplayListener(this));
            alphaDisplayButton.setBounds(new Rectangle(222, 16, 95, 32));
            alphaDisplayButton.setEnabled(false);
            alphaDisplayButton.setFont(new Font("Dialog", 0, 14));
            alphaDisplayButton.setText("Display");
            alphaDisplayButton.addActionListener(new DisplayAlphaProfileListener(this));
            pathCaption.setFont(new Font("Dialog", 0, 14));
            pathCaption.setToolTipText("");
            pathCaption.setText("Path");
            pathCaption.setBounds(new Rectangle(103, 20, 52, 31));
            file1Label.setFont(new Font("Dialog", 0, 14));
            file1Label.setText("File1");
            file1Label.setBounds(new Rectangle(10, 55, 360, 35));
            file2Label.setFont(new Font("Dialog", 0, 14));
            file2Label.setText("File2");
            file2Label.setBounds(new Rectangle(390, 55, 360, 35));
            commentCaption.setFont(new Font("Dialog", 0, 14));
            commentCaption.setText("Comment");
            commentCaption.setBounds(new Rectangle(14, 218, 82, 32));
            commentField.setFont(new Font("Dialog", 0, 14));
            commentField.setBounds(new Rectangle(97, 214, 376, 39));
            manualMenu.setBackground(Color.cyan);
            manualMenu.setFont(new Font("Dialog", 0, 14));
            manualMenu.setText("Manual");
            acrobatItem.setBackground(Color.cyan);
            acrobatItem.setFont(new Font("Dialog", 0, 14));
            acrobatItem.setText("Acrobat");
            acrobatItem.addActionListener(new InfoDialogListener(this));
            manualItem.setBackground(Color.cyan);
            manualItem.setFont(new Font("Dialog", 0, 14));
            manualItem.setText("Manual");
            manualItem.addActionListener(new ManualListener(this));
            normalizeCheck.setFont(new Font("Dialog", 0, 14));
            normalizeCheck.setText("Normalizetion");
            normalizeCheck.setBounds(new Rectangle(313, 109, 152, 33));
            averageCheck.setFont(new Font("Dialog", 0, 14));
            averageCheck.setText("average");
            averageCheck.setBounds(new Rectangle(8, 22, 97, 27));
            // Menus are assembled only after every item is configured; manualMenu sits inside
            // helpMenu as a submenu.
            fileMenu.add(exitItem);
            helpMenu.add(versionItem);
            helpMenu.addSeparator();
            helpMenu.add(manualMenu);
            menuBar.add(fileMenu);
            menuBar.add(helpMenu);
            filePanel.add(selectButton, null);
            filePanel.add(pathValueLabel, null);
            filePanel.add(pathCaption, null);
            filePanel.add(file1Label, null);
            filePanel.add(file2Label, null);
            contentPane.add(normalizeCheck, null);
            contentPane.add(commentField, null);
            contentPane.add(commentCaption, null);
            contentPane.add(betaPanel, null);
            betaPanel.add(betaDisplayButton, null);
            betaPanel.add(betaEndField, null);
            betaPanel.add(betaStartField, null);
            betaPanel.add(averageCheck, null);
            contentPane.add(alphaPanel, null);
            alphaPanel.add(alphaStartField, null);
            alphaPanel.add(alphaEndField, null);
            alphaPanel.add(alphaDisplayButton, null);
            contentPane.add(filePanel, null);
            manualMenu.add(acrobatItem);
            manualMenu.addSeparator();
            manualMenu.add(manualItem);
            this.setJMenuBar(menuBar);
        } catch (Exception e) {
            // Any exception while building the UI is printed and the constructor returns, leaving
            // a partly built frame.
            e.printStackTrace();
        }
    }
 
    /**  終了 */
    public final void exitApplication() {
        //plotterへ送っていたtext2poledspProcess プロセスの破壊
        if(txtProcesses != null){ //プロセス破壊
            // Every display process from the last displayFiles call is destroyed first, then the
            // single plot process, before the JVM ends.
            for(int i=0;i < txtProcesses.length;i++){
                txtProcesses[i].destroy();
            }
        }
        // 表示プロセス破壊
        if(plotProcess != null)
                plotProcess.destroy();
        // The window-closing path in processWindowEvent also ends here, with status 0.
        System.exit(0);//終了 フラグ=0
    } 
    /**パス表示ラベル,ファイルラベルに出力し、選択ファイルをプロットする　*/
    public final void setFiles(String workDir,String[] fileNames) {
        
        // The array is taken as bare file names under workDir, as in Application1's -AUTO
        // arguments; a null array changes nothing beyond workDir and fileNames.
        this.workDir = workDir;
        this.fileNames = fileNames;
        //選択されたファイルがある元のファイル名のセット
        if(fileNames != null) {
            selectedFiles = fileNames;
            fileCount = selectedFiles.length;
             // Only the first two names reach the labels; with more files the others are still
             // passed to displayFiles, and neither editability branch below applies.
             for(int i=0;i<fileCount;i++) {
                if(i == 0) { 
                    file1Label.setText("File1  " + selectedFiles[0]);
                }
                if(i == 1){
                    file2Label.setText("File2  " + selectedFiles[1]);
                }
             }
             //1ファイル設定=>setFiles =>betaEndField
            if(fileCount==1){
                  // With one file the end angles give a second cut of the same file, so they stay
                  // editable.
                  betaEndField.setEditable(true);//終角編集可能
                  alphaEndField.setEditable(true);
            }
            //2ファイル設定=>setFiles =>betaEndField
            if(fileCount==2){
                  // With two files both files are cut at the start angle only, so the end fields
                  // are locked.
                  betaEndField.setEditable(false);//終角編集不可
                  alphaEndField.setEditable(false);
            }
            if(fileCount >=1){
                betaDisplayButton.setEnabled(true);//β角ボタンを使用可能にする
                alphaDisplayButton.setEnabled(true);
            }
            //選択したファイルをプロットする
                displayFiles(workDir,selectedFiles);
        }
    }
    /** windowが閉じられたとき終了 */
    protected void processWindowEvent(WindowEvent e) {
        // The superclass handling runs first so registered window listeners still get the event;
        // enableEvents in the constructor is what routes window events here.
        super.processWindowEvent(e);
        // Closing leads to exitApplication, so the child processes are destroyed along with the
        // frame.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            exitApplication();
        }
    }
    
    /////////////////////////////////////////////////////
    /** 選択ボタンのアクション リストのファイルをすべて選択 */
    final void selectFiles() {
        //ファイルが読みこまれるとlabelに選択ファイル名とルートが入る
        betaDisplayButton.setEnabled(false);//
        // The buttons are disabled up front; if the dialog returns no files they stay disabled,
        // although the previous selection is still held.
        alphaDisplayButton.setEnabled(false);
        DirSelect dirSelect = new DirSelect();//親ディレクトリ選択  part1
        File[] path;                        //
        // The home directory is looked up only on the first call; later calls start the dialog in
        // the last chosen folder kept in workDir.
        if(homeDirFinder == null){
            homeDirFinder = new GetHomeDir();
            workDir = homeDirFinder.getHomeDirectory();
        }
        dirSelect.setStartDir(workDir);
        dirSelect.useTxtFilter();
        dirSelect.showDialog(4);
        // An empty result skips everything below, leaving workDir and the labels as they were.
        if((path = dirSelect.getSelectedFiles()).length > 0){//パス取得
            workDir = dirSelect.getFolderPath();
            // Only the folder is passed to saveHomeDirectory, not the file names.
            homeDirFinder.saveHomeDirectory(workDir);//親ディレクトリだけセーブ(part1)
            pathValueLabel.setText(workDir);//パス表示ラベルに表示 part0
            //選択したファイル数を設定する
            fileCount =path.length;
            //選択したファイル数に応じてファイル取得数を可変にする
            selectedFiles = new String[fileCount];
            //先頭のファイルだけファイル名表示ラベルに設定し２番目のラベルがあったらまた追加する
            for(int i=0;i<fileCount;i++) {
                // Only the bare name is kept; each later read rebuilds the path as workDir + "/" +
                // name.
                selectedFiles[i] = path[i].getName();//ファイル名「のみ」
                if(i == 0) { 
                    file1Label.setText("File1  " + selectedFiles[0]);
                }
                if(i == 1){
                    file2Label.setText("File2  " + selectedFiles[1]);
                }
            }
            //ファイル読み取り1=>endangle可変　2=>endangle不可
            //1ファイル設定=>selectbutton =>betaEndField
            if(fileCount==1){
                  betaEndField.setEditable(true);//終角編集可能
                  alphaEndField.setEditable(true);
            }
            if(fileCount==1){
                  // Resets the second label so a name from an earlier two-file selection is not
                  // left showing.
                  file2Label.setText("File2");//前回の２番目のファイル表示を消す
            }
            //2ファイル設定=>selectbutton =>betaEndField
            if(fileCount==2){
                  // Two files lock the end fields, matching setFiles, because only the start angle
                  // is used for both files.
                  betaEndField.setEditable(false);//終角編集不可
                  alphaEndField.setEditable(false);
            }
            if(fileCount >=1){
                betaDisplayButton.setEnabled(true);//β角ボタンを使用可能にする
                alphaDisplayButton.setEnabled(true);
            }
            //選択したファイルをプロットする
                displayFiles(workDir,selectedFiles);
        }
    }
    /** 選択したファイルをプロットする */
    private void displayFiles(String workDir,String[] selectedFiles) {
        //plotter txt2poledspProcess
        if(txtProcesses != null){ //プロセス破壊
            // The previous set of display processes is destroyed before the new set replaces
            // txtProcesses, so only one set is held at a time.
            for(int i=0;i < txtProcesses.length;i++){
                txtProcesses[i].destroy();
            }
        }
        //連続プロット
        txtProcesses = new TXT2Polesdisp().launchDisplays(false,workDir,selectedFiles,0);
    }
    /** β角度プロファイルボタンアクション */
    final void displayBetaProfile() {
        //パネルよりストリングを取得
        validateBetaStart();//値チェック
        validateBetaEnd();
        // validateBetaStart and validateBetaEnd have just rewritten unparsable or out-of-range
        // text to 0 or 90, so these parses see a number.
        String bsf = betaStartField.getText();
        String bef = betaEndField.getText();
        double beta1 = Double.valueOf(bsf).doubleValue();
        double beta2 = Double.valueOf(bef).doubleValue();
        //  平均化が設定されていたら
        if(averageCheck.isSelected()){
            // -90 is the sentinel that buildBetaProfile and readBetaProfile treat as averaging;
            // the typed angles are discarded.
            beta1 = -90;//平均化を示す
            beta2 = -90;
        }
        //buildprofile  メソッドへ送る
        buildBetaProfile(beta1,beta2);
    }
    
    
    /**2つのTXTファイルの共通範囲を求める
     * @param m1 = ファイルパス名１(全パス名）
     * @param m2 = ファイルパス名２（同上）
     * @return ファイル２が存在すればtrue
     */
    private boolean computeCommonRange(String m1,String m2){
        // Reset first so the fields never keep a range left over from an earlier call.
        betaCommonStart = 90.0;//初期値
        betaCommonEnd = 0.0;
        
        //TXTコンテントを取得・・・（全パス名）
        TXT2Read txtReader = new TXT2Read();
        txtReader.load(m1);
        double[] area1 = txtReader.getBounds();  //角度範囲決定
        
        File file2 = new File(m2);
        // When the second path does not exist, the first file's bounds are taken as they are and
        // false is returned.
        if(!file2.exists()){//ファイル存在しなかったら
            betaCommonStart = area1[0];  //area1 の値しかない part2
            betaCommonEnd = area1[1];
            return false;
        }
        
        TXT2Read txtReader2 = new TXT2Read();
        txtReader2.load(m2);
        double[] area2 = txtReader2.getBounds();
        
        //開始は大きい方、終了は小さい方を共通範囲とする(part2)
        betaCommonStart = area1[0];//default
        // The common range is the overlap, larger start and smaller end: bounds [0,80] and [10,90]
        // give [10,80].
        if(area2[0] > betaCommonStart) betaCommonStart = area2[0];
        betaCommonEnd = area1[1];
        if(area2[1] < betaCommonEnd) betaCommonEnd = area2[1];
        
        return true;
    }
    
    /**指定したファイルのTXTデータをマージし、データを出力
     * TXT2ファイルに出力し、表示プロセスに送る
     * この時点で設定されているデータ
     * selectedFiles　ファイル名
     * workDir    その親ディレクトリ名
     * betaPanel　設定角度（beta）
     * @param beta1 = 開始角度
     * @param beta2 = 終了角度
     */
    private void buildBetaProfile(double beta1,double beta2) {
        // データ取得
        boolean avarage = false;
        // An exact -90 can only come from the average checkbox, since validateBetaStart resets any
        // negative text to 0.
        if(beta1 == -90.0) avarage = true;
        double[][] data1 = null;
        double[][] data2 = null;
        String fileName1 = "";
        String fileName2 = "";
        String tstring = "";
        //２ファイル設定
        if(fileCount == 2){
            // Two files: both are cut at beta1, and beta2 is not used.
            fileName1 = selectedFiles[0];//パスなし
            fileName2 = selectedFiles[1];
            //共通範囲をコンピュート
            boolean eqrange = computeCommonRange(workDir+"/"+fileName1,workDir+"/"+fileName2);
            // 2ファイルとも同じβ角度で読みとる
            data1 = readBetaProfile(workDir+"/"+fileName1,beta1);
            data2 = readBetaProfile(workDir+"/"+fileName2,beta1);
            //臨時のTXTファイルを合成して作っておく。
            tstring = "Beta angle : " + String.valueOf(beta1);
            // With averaging the label names it instead of showing the -90 sentinel.
            if(avarage) tstring = "Beta angle : " + "avarage";
        }
        if(fileCount ==1){
            // One file: the same file is cut twice, at beta1 and at beta2, so the two series
            // compare two angles.
            fileName1 = selectedFiles[0];//パスなし
            fileName2 = selectedFiles[0];
            //共通範囲をコンピュート
            boolean eqrange = computeCommonRange(workDir+"/"+fileName1,workDir+"/"+fileName2);
            // 1ファイルの2つのβ角度を読みとる
            data1 = readBetaProfile(workDir+"/"+fileName1,beta1);
            data2 = readBetaProfile(workDir+"/"+fileName2,beta2);
            //臨時のTXTファイルを合成して作っておく。
            tstring = "Beta angle  : " + String.valueOf(beta1)  + " "+String.valueOf(beta2);
        }
        //正規化する
        if(normalizeCheck.isSelected()){    //
            // The normalization note is added to whichever label was built; a comment of three or
            // more characters later replaces the whole label.
            tstring = tstring + " + normalization";
        }
        /* 合成するデータ数がファイル毎に同一とは限らないので、
          数が違う場合は長い方を中央で合わせて切り出す。
        */
        double[][] multidata = null;
        {//同数なら切り出しのずれは0
            // Cuts can differ in length, so the longer one is trimmed evenly at both ends to the
            // shorter one's length.
            int top1 =0;
            int top2 =0;
            int length = 0;
            if(data1[0].length > data2[0].length) {
                top2 = 0;//default
                top1 = data1[0].length-data2[0].length;
                length = data2[0].length;
            }
            else{
                top1 = 0;
                top2 = data2[0].length-data1[0].length;
                length = data1[0].length;
            }
            //差の半分だけずらして中央で合わせる
            top1 = top1/2; 
            top2 = top2/2;
            // Row 0 holds x from data1, row 1 data1's y and row 2 data2's y; data2's x values are
            // not copied.
            multidata = new double[3][length];
            //double上値合計にして後で正規化に反映させる。
            double sum1 = 0.0;
            double sum2 = 0.0;
            for(int i=0;i<multidata[0].length;i++){
                multidata[0][i] = data1[0][i+top1];
                multidata[1][i] = data1[1][i+top1];
                multidata[2][i] = data2[1][i+top2];
                //Y値の３つめが違う
                sum1 = sum1 + multidata[1][i];
                sum2 = sum2 + multidata[2][i];
            }
            if(normalizeCheck.isSelected()){  //正規化
                //difine scaler
                double a = sum1/sum2;
                //a=1->2ファイルの積算カウント一致
                for(int i=0;i<multidata[0].length;i++){ 
                    // Scaling by a = sum1/sum2 makes the second series total equal the first: sums
                    // 200 and 100 give a = 2, doubling each second-series value.
                    multidata[2][i] = multidata[2][i]*a;   //yの値を正規化する。                                     
                }
            }       
        }
        //マルチデータの作成
        String title = "Alpha" + "\t" + fileName1 + "\t" + fileName2;
        // The same Multi.TXT in workDir is overwritten on each display, by the alpha profile as
        // well.
        String path  = workDir + "/" +"Multi.TXT";
        String tempuser = commentField.getText();
        // Three or more characters replace the generated label; shorter text, including an empty
        // field, is ignored.
        if(tempuser.length() > 2) tstring = tempuser; 
        MultiFileMake.writeDataFile(multidata,"PoleFigure α profile",tstring,"",title,path);    //txtFileの作成
        MultiDisplayExec mde = new MultiDisplayExec();
        // Only one plot process is held; the earlier one is destroyed before the new launch.
        if(plotProcess != null) plotProcess.destroy();//既存の表示プロセスを破壊
        plotProcess = mde.launch(path,"Intensity");
    }
    /**指定したTXTデータを返す
     * つまりβ角度プロファイル用切り口
     * データセットdouble[1][]
     *              to ddouble[2][]
     * 
     * @param path = ファイルパス名　専用(Tips ANGLE is 0-90)
     * @param angle = β角度を指定する。-90 は全平均化				        
     * @return マージ可能な測定データ for β
     */
    private double[][] readBetaProfile(String path,double angle) {
        // Returns two rows, x then y, forming a profile mirrored about the centre row: the
        // requested column read up to the centre, then the opposite column read back down.
        double[][] data = null;
				//パスからデータ読み取り
				TXT2Read txtReader = new TXT2Read();
				txtReader.load(path);//
				data = txtReader.getGrid();
                // Averaging replaces each row with the mean of its columns, overwriting the array
                // getGrid returned, and then reads column 0.
                if(angle == -90){ //平均化の場合は角度は０にして、それぞれのAlpha角は平均化データになる。
                    double[][] temp = data;
                    for(int i=0;i<temp.length;i++){ 
                        double sum =0.0;//計算用
                        for(int j=0;j<temp[0].length;j++){ 
                            sum += temp[i][j];
                        }
                        // Example: a row 2, 4, 6 becomes 4, 4, 4, so any column, column 0
                        // included, gives the average.
                        sum = sum/temp[0].length;
                        for(int j=0;j<temp[0].length;j++){ 
                            temp[i][j] = sum;
                        }
                    }
                    data = temp;
                    angle = 0.0;
                }
				//開始角度を求める part2
                double start = txtReader.getBounds()[0];
				//インクリメント角度をもらう
                double step  = txtReader.getBounds()[2];
                // Angle of the last row: start 0, step 5 and 13 rows give 60.
                double end = start + step* (data.length-1);
                //終了角度が90でなければ90度までの配列に広げる
                if(end != 90.0){  
                    //配列内容コピー
                    int rows = data.length;
                    // The rows are copied aside so they can be moved into a larger array.
                    int columns = data[0].length;
                    double[][] temp = new double[rows][columns];
                    for(int i=0;i<rows;i++){
                        for(int j=0;j<columns;j++){
                             temp[i][j] = data[i][j];
                        }
                    }
                    // Rows needed to reach 90: start 0, step 5 gives (int)(18 + 1.05) = 19; the
                    // 0.05 margin keeps a quotient of 17.999 from truncating to one row too few.
                    int rows90 = (int)((90.0 - start)/step +1.05);
                    // Rows beyond the file's data stay 0.0 in the new array.
                    data = new double[rows90][columns];
                    for(int i=0;i<rows;i++){
                        for(int j=0;j<columns;j++){
                             data[i][j] = temp[i][j];
                        }
                    }
                }
                // テンポラリデータ作成
                int r = 2 * data.length -1;	//中心を重複させない両側のデータ数
                // Column index for the angle, using the row step; the 0.01 margin makes a quotient
                // of 5.9999 still give 6.
                int alpha = (int)(angle/step+0.01);//指定角度の列番号
                // Example: 19 rows give r = 37 with the centre at 18; indices 0 to 17 take rows 0
                // to 17, and indices 19 to 36 take rows 17 down to 0.
                double[][] temparray = new double[2][r];
                for(int i=0;i< r/2;i++){   //
                    int temp = r/2 + 1 + i ; //中心より後ろ側の位置
                    // Far-side x rises past 90 by whole steps, truncated to int: step 5 gives 95,
                    // 100 and so on up to 180.
                    int a = 90 + (int)((i+1) * step);//90度を越える側の角度 part2
                    // The far side reads the column half the column count ahead: 73 columns and
                    // column 6 give 36 + 6 = 42.
                    int targetPtr = (data[0].length -1)/2 + alpha;
                    // Above 180 it reads half the count behind instead: 73 columns and column 40
                    // give -36 + 40 = 4.
                    if(angle > 180) targetPtr = (-1 * (data[0].length -1)/2) + alpha;  
                    temparray[0][i] = start + step*i;      //xの値
                    temparray[0][temp] = a;
                    temparray[1][i] = data[i][alpha];      //yの値
                    // Written back to front so the far side mirrors the near side about the centre
                    // row.
                    temparray[1][r-1-i] = data[i][targetPtr];   //反対側のyの値

                }
                // 中心点
                temparray[0][r/2] = start + (r/2 )*step;
                // The centre row is read once and shared by both sides; its x is start +
                // (r/2)*step, which is 90 when start is 0.
                temparray[1][r/2] = data[r/2][alpha];
                return temparray;
    }
    /**α値プロファイルボタンアクション */
    final void displayAlphaProfile() {
        //パネルよりストリングを取得
        loadAlphaRange();//選択ファイルのα範囲
        // loadAlphaRange has just set alphaMin and alphaMax to the overlap of the selected files,
        // so these checks reset out-of-range text to that overlap.
        validateAlphaStart();//値チェック
        validateAlphaEnd();
        String asf = alphaStartField.getText();
        String aef = alphaEndField.getText();
        double alpha1 = Double.valueOf(asf).doubleValue();
        double alpha2 = Double.valueOf(aef).doubleValue();
        //表示テキスト用アルファstart-end
        double 表示文字列用Arpha1 = alpha1;
        // The label text uses these copies of the parsed angles.
        double temp = alpha2;
		//データ取得
		double[][] data1 = null;
		double[][] data2 = null;
		String fileName1  = "";
        String fileName2 = "" ;
		String tstring = "";
		//２ファイル設定
		if(fileCount == 2){
			// Two files: both are cut at alpha1, and the end field's value is not used for a cut.
			fileName1 = selectedFiles[0];//パスなし
			fileName2 = selectedFiles[1];
			//2ファイルとも同じα角度で読みとる
			data1 = readAlphaProfile(workDir+"/"+fileName1,alpha1);
			data2 = readAlphaProfile(workDir+"/"+fileName2,alpha1);// 
			//臨時のTXTファイルを合成して作っておく。
			tstring = "Alpha angle : " + String.valueOf(表示文字列用Arpha1);
		}
		//１ファイル設定
		if(fileCount==1){
			// One file: the same file is cut at alpha1 and at alpha2.
			fileName1 = selectedFiles[0];//パスなし
			fileName2 = selectedFiles[0];
			//1ファイルの2つのα角度を読みとる
			data1 = readAlphaProfile(workDir+"/"+fileName1,alpha1);
			data2 = readAlphaProfile(workDir+"/"+fileName2,alpha2);
			//臨時のTXTファイルを合成して作っておく。
			tstring = "Alpha angle  : "  + String.valueOf(表示文字列用Arpha1)+ " "+String.valueOf(temp); 
		}
        //正規化する
		if(normalizeCheck.isSelected()){  
			tstring = tstring + " + normalization";
		}
		//２つの同一配列にしてまとめる。
        double[][] multidata = new double[3][Math.min(data1[0].length, data2[0].length)];
        //double値合計にして後で正規化に反映させる。
        double sum1 = 0.0;
        // multidata takes the shorter cut's length from index 0 of each cut, without the centring
        // buildBetaProfile does; these sums feed the optional scaling.
        double sum2 = 0.0;
        for(int i=0;i<multidata[0].length;i++){
            multidata[0][i] = data1[0][i];
            multidata[1][i] = data1[1][i];
            multidata[2][i] = data2[1][i];
            //Y値の３つめが違う
            sum1 = sum1 + multidata[1][i];
            sum2 = sum2 + multidata[2][i];
        }
        if(normalizeCheck.isSelected()){  //正規化
            //difine scaler
            double a = sum1/sum2;
            //a=1->2ファイルの積算カウント一致
            for(int i=0;i<multidata[0].length;i++){ 
                // Same scaling as the beta profile: the second series total is brought to the
                // first's.
                multidata[2][i] = multidata[2][i]*a;   //yの値を正規化する。                                     
            }
        }       
        //マルチデータの作成
        String title = "Alpha" + "\t" + fileName1 + "\t" + fileName2;
        String path  = workDir + "/" +"Multi.TXT";
        String tempuser = commentField.getText();
        // As in buildBetaProfile, a comment of three or more characters replaces the generated
        // label.
        if(tempuser.length() > 2) tstring = tempuser; 
        MultiFileMake.writeDataFile(multidata,"PoleFigure β profile",tstring,"",title,path);    //txtFileの作成
        MultiDisplayExec mde = new MultiDisplayExec();
        // plotProcess is shared with buildBetaProfile, so an alpha display also ends a running
        // beta plot, and the reverse.
        if(plotProcess != null) plotProcess.destroy();//既存の表示プロセスを破壊
        plotProcess = mde.launch(path,"Intensity");
    }
    /**α角度=>Alpha y[][]=x,y
     * 
     * @param path
     * @param angle ->Alpha
     * @return Alpha
     */
    private double[][] readAlphaProfile(String path,double angle) {
        // Returns row 0 as angles from 0 in steps of bounds[5] and row 1 as the grid row at or
        // below the requested angle.
        double[][] data = null;
        //パスからデータ読み取り
        TXT2Read txtReader = new TXT2Read();
        txtReader.load(path);//
        data = txtReader.getGrid();//読みとり　＝＞lengthがbeta方向
        // These assignments change the shared range, so after a two-file display alphaMin and
        // alphaMax hold the second file's bounds until loadAlphaRange runs again.
        alphaMin = txtReader.getBounds()[0];//入力データ存在Arpha値範囲読み取り
        alphaMax = txtReader.getBounds()[1];
        //step角度を求める part2
        double stepAngle = txtReader.getBounds()[5];
        //選択されたalpha値の行番号
        int rotlocation = (int)((angle - alphaMin)/stepAngle);
        // The row index truncates: alphaMin 30, step 5 and angle 47 give (int)3.4 = 3, the 45 row.
        double tempout[][] = new double[2][data[0].length];//begin with 0角度
        for(int i =0;i<tempout[0].length;i++){
            tempout[0][i] = 0.0 + stepAngle*i;
            tempout[1][i] = data[rotlocation][i];
        }
        return tempout;

    }
    /** 選択ファイルに共通するα角度範囲を読み取る */
    private void loadAlphaRange() {
        // The first file sets both limits, and each later file can only raise alphaMin or lower
        // alphaMax: [30,90] and [20,80] give [30,80]; with no files the old values stay.
        for(int i=0;i<fileCount;i++){
            TXT2Read txtReader = new TXT2Read();
            txtReader.load(workDir+"/"+selectedFiles[i]);
            double[] bounds = txtReader.getBounds();
            if(i == 0 || bounds[0] > alphaMin) alphaMin = bounds[0];
            if(i == 0 || bounds[1] < alphaMax) alphaMax = bounds[1];
        }
    }
    /** β角度開始値入力時のアクション */
    final void onBetaStartChanged(){
        // Validation only; nothing is redisplayed.
        validateBetaStart();
    }
    /**
     * β角度開始値の範囲チェックをする
     */
    private void validateBetaStart() {
        // Text that does not parse, or lies outside 0 to 360 inclusive, becomes 0: both 400 and
        // abc give 0, while valid text is left untouched.
        String bs = betaStartField.getText();
        //値チェック
        double bsd;
        try {
            bsd = Double.valueOf(bs).doubleValue();
        } catch (NumberFormatException e) {
            betaStartField.setText("0");
            return;
        }
        if(bsd < 0 || bsd > 360.0){//0-360範囲チェック
                 //値　数字範囲外
                 betaStartField.setText("0");//始角度=０
                 return;
        }       
    }
    final void onBetaEndChanged(){
        // Same check for the end field, whose fallback is 90.
        validateBetaEnd();
    }
    /**
     * β角度終了値の範囲チェック 範囲外なら90に戻す
     */
    private void validateBetaEnd() {
        String be = betaEndField.getText();
        double bed;
        try {
            bed = Double.valueOf(be).doubleValue();
        } catch (NumberFormatException e) {
            betaEndField.setText("90");
            return;
        }
         //値範囲
         if(bed < 0 || bed > 360){//0-360範囲チェック
             // 360 passes, while 360.5 or any unparsable text becomes 90.
             betaEndField.setText("90");
             return;
        }
    }
    final void onAlphaStartChanged(){
        // Checks against the current alphaMin and alphaMax, which keep their initial 60 and 90
        // until loadAlphaRange or readAlphaProfile has run.
        validateAlphaStart();
    }
    /** α角度 開始値の範囲チェック*/
    private void validateAlphaStart() {
        String as = alphaStartField.getText();
        //値チェック
        double asd;
        try {
            asd = Double.valueOf(as).doubleValue();
        } catch (NumberFormatException e) {
            // The fallback is alphaMin written as a double, such as 30.0; the range check below is
            // inclusive at both ends.
            alphaStartField.setText(String.valueOf(alphaMin));
            return;
        }
        if(asd < alphaMin || asd > alphaMax){//alphaMin-alphaMax範囲チェック
                 //値　数字範囲外
                 double alphaMint = alphaMin;
                 alphaStartField.setText(String.valueOf(alphaMint));
                 return;
        }       
    }
    final void onAlphaEndChanged(){
        validateAlphaEnd();
    }
    /** α角度 終了値の範囲チェック */
    private void validateAlphaEnd() {
        String ae = alphaEndField.getText();
        double aed;
        try {
            aed = Double.valueOf(ae).doubleValue();
        } catch (NumberFormatException e) {
            // The fallback here is alphaMax, used both for unparsable text and for values outside
            // the range.
            alphaEndField.setText(String.valueOf(alphaMax));
            return;
        }
         //値範囲
         if(aed < alphaMin || aed > alphaMax){//alphaMin-alphaMax範囲チェック
             double alphaMaxt = alphaMax;
             alphaEndField.setText(String.valueOf(alphaMaxt));
             return;
        }
    }

} //class PoleFigureFrame over
