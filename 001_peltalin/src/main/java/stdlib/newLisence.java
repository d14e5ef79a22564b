/*
 * Decides whether the software is licensed and builds the licence text shown with the version.
 * checkAllLicenses is the entry point. Without CTR\bin\ctrPoleFigure.jar it combines the
 * registration file, the key-file or disk check and the time limit. With the jar it runs the jar
 * through AppsExec, waits for the process and maps its exit code. That code is kept in expCode and
 * read by getLicenseMessage, so checkAllLicenses must run first. userKey and userName are filled
 * by verifySuperLicense and verifyProgramLicense and are also read by getLicenseMessage.
 */
package stdlib;

import java.io.File;
import java.util.StringTokenizer;

/**
 *
 * ソフトウェアのライセンスのチェックをするためのクラスです
 */
public class newLisence {

    private String installDir = Home.getHomeDir();
    private String userName = "";
    private String userKey = "";
    /**
     * Passed to the jar after -CTR when non-zero; the value 88 also makes getLicenseMessage return
     * the plain title.
     */
    private int licenseMode = 0;
    /**
     * Exit code of the last jar run. It stays 0 if the jar branch never ran, and getLicenseMessage
     * then matches no case and returns an empty string.
     */
    private int expCode = 0;
    /**
     * Process of the last jar run; a new run destroys the previous one first.
     */
    private Process process = null;

    /**
     * Reads the PFRad key for the given number; a two-token value splits as key then name, so "K1
     * U1" gives userKey K1 and userName U1. Any other token count makes the result come from
     * verifyDiskLicense.
     */
    private boolean verifyProgramLicense(int licenseMode_){

        boolean lisenceJudge=false;
        String licensed_program="";
        PFRad rkr=new PFRad();
        rkr.keyNumber=licenseMode_;
        if(rkr.checkKey()==true){
            licensed_program=rkr.readKey();
            StringTokenizer diskInfo=new StringTokenizer(licensed_program," ");

            if(diskInfo.countTokens()==2){
                userKey=diskInfo.nextToken();
                userName=diskInfo.nextToken();
                lisenceJudge=true;
            }else{
                lisenceJudge=verifyDiskLicense();
                if(lisenceJudge==true){
                    userKey=diskInfo.nextToken();
                    userName=diskInfo.nextToken();
                }
            }
        }
        return lisenceJudge;
    }
    /**
     * registrationkey.txtに記述されたKey情報を読み込み、
     * ライセンス522が有効かを確認する
     */
    private boolean verifySuperLicense(){
        String regDir=installDir+"\\CTR\\work\\PoleToLabotex\\key";
        String regFile="registrationkey.txt";
        String cw=installDir+"\\CTR\\work\\system\\user";
        String regPath=regDir+"\\"+regFile;
        File rf=new File(regPath);
        if(rf.exists()==true){
            FileRead fr=new FileRead(regPath);
            String readKey=fr.readFirstLine();
            // The decoded key only sets userKey and userName, and both are cleared when decodeKey
            // returns null. The return value depends only on the file existing and on PFRad key
            // 522.
            String[] key=SuperUser0.decodeKey(readKey);
            if(key!=null){
                userKey=key[0];
                userName=key[1];
            }else{
                userKey="";userName="";
            }



            PFRad rkrr=new PFRad();
            rkrr.keyNumber=522;
            if(rkrr.checkKey()==true){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
    /**
     * Program521 キーファイルの内容を確認する
     */
    private boolean checkProgramKeyFile(){
        String test=installDir+"\\CTR\\work\\PoletoLaboTex\\key\\Program521";
        File regFile=new File(test);
        FileRead regFr;
        String[] userReg;
        boolean lisenceEst=false;
        if(regFile.exists()){
            regFr=new FileRead(test);
            userReg=regFr.readTokens();
            // Only the first token of Program521 is compared with the fixed value; a missing file
            // returns false without any read.
            if(userReg[0].equals("1597535411")){
                lisenceEst=true;
            }
        }
        if(lisenceEst==true){
            return true;
        }else{
            return false;
        }
    }
    /**
     * キーファイル、またはディスク情報によるライセンスを確認する
     */
    private boolean verifyDiskLicense(){
        if(checkProgramKeyFile()==true){
            return true;

        }else{
            getDiskInfo gdi=new getDiskInfo();
            return gdi.verifyVolume();
        }
    }
    /**
     * Licensed while the date text from LicenseText passes DateCheck, independent of any key.
     */
    public final boolean checkTimeLimit(){
        String text=new LicenseText().getDateText();
        boolean isInTime=new DateCheck().checkDate(text);
        return isInTime;
    }
    public final void setLicenseMode(int licenseMode_){
        this.licenseMode=licenseMode_;
    }
    public final boolean checkAllLicenses(){
        boolean lisenseJudge=false;
        String ctrjar=installDir+"\\CTR\\bin\\ctrPoleFigure.jar";
        File ju=new File(ctrjar);
        // Without the jar, both the registration check and the disk check must pass; if either
        // fails, the time limit alone decides.
        if(ju.exists()==false){

            if(verifySuperLicense()==true && verifyDiskLicense()==true){
                lisenseJudge=true;
            }else{
                boolean checkTime=checkTimeLimit();
                if(checkTime==true){
                    lisenseJudge=true;
                }
            }
        }else{
            // With licenseMode 1000 the command is "java -jar
            // <installDir>\CTR\bin\ctrPoleFigure.jar -CTR 1000"; with 0 it ends at "-CTR " with no
            // mode.
            String comCtr="java -jar ";
            comCtr+=ctrjar;
            comCtr+=" -CTR ";
            if(this.licenseMode!=0){
                comCtr="java -jar ";
                comCtr+=ctrjar;
                comCtr+=" -CTR ";
                comCtr+=String.valueOf(this.licenseMode);
            }

            if(this.process!=null){
                process.destroy();
            }
            AppsExec ae=new AppsExec(comCtr);
            process=ae.process;
            try{
                // waitFor has to return before exitValue is called, since exitValue throws
                // IllegalThreadStateException for a process that is still running.
                process.waitFor();
            }catch(Exception e){}
            expCode=process.exitValue();
            // Exit codes 1000, 2000, 5000 and 7000 grant the licence; 3000, 6000 and any other
            // code refuse it, so a code such as 4000 returns false.
            switch(expCode){
            case 1000:
            case 7000:
                lisenseJudge=true;
                // For 1000 and 7000, this call is made for its side effect of loading userKey and
                // userName from the registration file for the message.
                verifySuperLicense();
                if(userKey.length()>0 && userName.length()>0){
                }else{
                    lisenseJudge=true;
                }
                break;
            case 2000:
                lisenseJudge=true;
                break;
            case 3000:
            case 6000:
                lisenseJudge=false;
                break;
            case 5000:
                lisenseJudge=true;
                break;
            default:
                lisenseJudge=false;
                break;
            }

        }
        return lisenseJudge;
    }
    public final String getLicenseMessage(String versionTxt){
        String message="";
        LicenseText lt=new LicenseText();
        String date=lt.getDateText();
        String space=" by CTR ";
        // Mode 88 ignores expCode and gives the plain title followed by " by CTR ".
        if(this.licenseMode==88){
            message=lt.getTitle(versionTxt);
            message+=space;
        }else{
            switch(expCode){
            case 1000:
                // Refills userName and userKey from the PFRad key for licenseMode before they are
                // printed.
                verifyProgramLicense(this.licenseMode);

                message=lt.getLicensedTitle(versionTxt);
                // With userName U1 and userKey K1 this appends " by CTR PDuser U1 K1" to the
                // licensed title; 5000 and 7000 build the same text with SP and ID.
                message+=space+"PD"+"user "+this.userName+" "+this.userKey;
                break;
            case 5000:
                message=lt.getLicensedTitle(versionTxt);
                message+=space;
                message+="SP"+"user "+this.userName+" "+this.userKey;
                break;
            case 7000:
                message=lt.getLicensedTitle(versionTxt);
                message+=space;
                message+="ID"+"user "+this.userName+" "+this.userKey;
                break;
            // 2000 and 3000 give the unlicensed title with no user details; 6000 adds SP user
            // details to that title.
            case 2000:
                message=lt.getTitle(versionTxt);
                message+=space;
                break;
            case 3000:
                message=lt.getTitle(versionTxt);
                message+=space;
                break;
            case 6000:
                message=lt.getTitle(versionTxt);
                message+=space+"SP";
                message+="user "+this.userName+" "+this.userKey;
                break;
            }
        }
        return message;
    }
    /**
     * Runs each check once and prints its result, then calls checkAllLicenses again before
     * getLicenseMessage so that expCode is set.
     */
    public static void main(String[] args){
        String ver="1.111";
        String pm="ValueODF";
        newLisence nl=new newLisence();
        nl.licenseMode=1000;

        boolean lisence=nl.verifyDiskLicense();
        System.out.println("main() NL.getDiskLisence()"+lisence);

        boolean limit=nl.checkAllLicenses();
        System.out.println("main() NL.allLisence()"+limit);

        boolean t=nl.checkTimeLimit();
        System.out.println("main() NL.timeLimitPOK()"+t);

        boolean prog=nl.verifyProgramLicense(1000);
        System.out.println("main() NL.getProgramLisence()"+prog);

        boolean su=nl.verifySuperLicense();
        System.out.println("main() NL.getSuperLisence()"+su);

        boolean rr=nl.checkProgramKeyFile();
        System.out.println("main() NL.invaridDiskLisence()"+rr);

        nl.licenseMode=1000;
        nl.checkAllLicenses();
        String message=pm+" "+nl.getLicenseMessage(ver);
        System.out.println("main() "+message);
    }
}
