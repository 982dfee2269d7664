/*
 * Submits one job request through yscliSvr. getOpt parses options and makeRbreq turns them into a
 * ysadrbReqd; main then runs init, connect, login and rbFunc in that order. It stops at the first
 * failure, and on success it prints the returned job name and id. retLog holds the login response
 * so logout is only attempted once loginProc has run, while disconnect and term always run.
 */
package brisazo.ysontest;

import java.util.StringTokenizer;

import brisazo.ysapldata.ysadLogin;
import brisazo.ysapldata.ysadrbReqd;
import brisazo.ysapldata.ysadrbResp;
import brisazo.ysoncli.yscliSvr;

public class ystsRbSubm {

    private static String _svrName=null;
    /**
     * '*' marks that no class was given; makeRbreq only sets the job class when this has changed.
     */
    private static char _jobClass='*';
    private static String _pgmName=null;
    private static String _data=null;
    private static ysadLogin retLog=null;

    public static void main(String[] args) {
        yscliSvr svr=new yscliSvr();
        ysadrbReqd rbreq=null;
        ysadrbResp rbresp=null;
        String filename="conf\\clidef.txt";
        String procname="cli1";

        // Option errors end the program before any connection is made.
        if(getOpt(args) != 0) {
            return;
        } else {
            rbreq = makeRbreq();
        }

        if(svr.init(filename,procname) !=0 ) {
            System.out.println("svr.init() 失敗");
        } else if(svr.connect() !=0 ) {
            System.out.println("svr.connect() 失敗");
        } else if(loginProc(svr) != 0) {
            System.out.println("ログイン 失敗");
        } else if((rbresp = svr.rbFunc(rbreq)) == null) {
            System.out.println("svr.rbFunc() 失敗");
        } else if(rbresp.getResult() != 0) {
            System.out.println("svr.rbFunc() エラー:"+rbresp.getResult());
        } else {
            System.out.println("svr.rbFunc() 成功:"+
                rbresp.getJobname()+","+rbresp.getJobid());
        }
        // retLog is set as soon as loginProc runs, so logout is also attempted after a login whose
        // result was nonzero.
        if(retLog != null) {
            logoutProc(svr);
        }
        svr.disconnect();
        svr.term();
    }

    private static int loginProc(yscliSvr svr) {
        ysadLogin lindata=new ysadLogin();

        lindata.setUserid("ysuser01");
        lindata.setPasswd("PASSWORD");
        // loginProc returns the result code held in the login response, and main treats any
        // nonzero value as failure.
        retLog = svr.loginProc(lindata);
        return retLog.getResult();
    }

    private static int logoutProc(yscliSvr svr) {
        return svr.logoutProc(retLog);
    }

    private static int getOpt(String[] args) {
        int retcode=0;
        char c;
        int i = 0;

        for(i=0; i<args.length; i++) {
          // "-" alone, or -c with no class after it, is an option error.
          c = ( args[i].length() > 1 ) ? args[i].charAt(1) : ' ';
          if( args[i].length() == 2 && (c == 'c' || c == 'C') ) c = ' ';
          switch(c) {
            case 's':
            case 'S':
              _svrName=args[i].substring(2);
              break;

            case 'c':
            case 'C':
              // Only the first character of the value is kept, so "-cAB" sets the class to 'A'.
              _jobClass=args[i].substring(2).charAt(0);
              break;

            case 'p':
            case 'P':
              _pgmName=args[i].substring(2);
              break;

            case 'd':
            case 'D':
              _data=args[i].substring(2);
              break;

            default:
              System.out.println("rbSubm:コマンドオプションが異常です。");
              System.out.println("yscsrbsubm -srb1 -ca -ppgm_name -d\"data1 data2 ..\"");
              retcode=-1;
              break;
          }
        }

        return retcode;
    }

    /**
     * Splits _data on commas and whitespace into at most 32 tokens, and any extra tokens are
     * dropped. The request is sized to the token count, or to 1 when -d was not given. For example
     * "a b,c" gives 3 tokens, a ysadrbReqd(3) and setData at 0, 1 and 2 filled from the last down.
     * Operation 0 is always set, and server, class and program are set only when given.
     */
    private static ysadrbReqd makeRbreq() {
        ysadrbReqd rbreq=null;
        StringTokenizer t0 = null;
        int i=0;
        String[] arydata=new String[32];
        String str=null;

        if(_data == null) {
            rbreq =new ysadrbReqd(1);
        } else {
            t0 = new StringTokenizer(_data,", \t\n\r");
            for(i=0; i<32 && (str=getinValue(t0)) != null; i++) {
                arydata[i]=str;
            }
            rbreq =new ysadrbReqd(i);
            i--;
            while(i >= 0) {
                rbreq.setData(i,arydata[i]);
                i--;
            }
        }

        rbreq.setOper(0);

        if(_svrName != null) {
            rbreq.setSvrname(_svrName);
        }
        if(_jobClass != '*') {
            rbreq.setJobclass(_jobClass);
        }
        if(_pgmName != null) {
            rbreq.setPgmname(_pgmName);
        }

        return rbreq;
    }

    private static String getinValue(StringTokenizer t) {
        String retstr=null;

        try {
            retstr=t.nextToken();
        } catch(Exception e) {
            // Nothing 
        }
        return retstr;
    }

}
