/*
 * Cancels a range of scripts. getOpt requires -j, and main splits its value into start and end
 * ids. After init and connect it sends one scFunc request with operation 3 for each id and prints
 * whether each one succeeded. The single ysadscReqd is reused, with only the script id changing
 * from pass to pass.
 */
package brisazo.ysontest;

import java.util.StringTokenizer;

import brisazo.ysapldata.ysadscReqd;
import brisazo.ysapldata.ysadscResp;
import brisazo.ysoncli.yscliSvr;

public class ystsScCan {

    private static String svName=null;
    private static String scrId=null;

    public static void main(String[] args) {
        StringTokenizer t0=null;
        yscliSvr svr=new yscliSvr();
        ysadscReqd screq=new ysadscReqd(1);
        ysadscResp scresp=null;
        String filename="conf\\clidef.txt";
        String procname="cli1";
        String str=null;
        int sscr=0;
        int escr=0;

        if(getOpt(args) != 0) {
            return;
        } else {
            // "-j3-5" gives sscr 3 and escr 5; "-j3" leaves escr 0, which is raised to 3 below so
            // one id is cancelled.
            t0=new StringTokenizer(scrId,"- \t\n\r");
            if((str=getinValue(t0)) != null) {
                sscr=Integer.parseInt(str);
            }
            if((str=getinValue(t0)) != null) {
                escr=Integer.parseInt(str);
            }
        }

        if(svr.init(filename,procname) !=0 ) {
            System.out.println("svr.init() 失敗");
        } else if(svr.connect() !=0 ) {
            System.out.println("svr.connect() 失敗");
        } else {
            screq.setOper(3);
            // An end below the start collapses the range to the start id alone.
            if(escr < sscr) {
                escr=sscr;
            }

            // A failed cancel is reported but does not stop the loop, so every id in the range is
            // tried.
            while(sscr <= escr) {
                if(svName != null) {
                    screq.setSvrname(svName);
                }
                screq.setScrid(sscr);
                scresp = svr.scFunc(screq);
                if(scresp == null) {
                    System.out.println("スクリプトの打切りに失敗しました:"+sscr);
                } else if(scresp.getResult() != 0) {
                    System.out.println("スクリプトの打切りに失敗しました:"+sscr);
                } else {
                    System.out.println("cancel Scr:"+sscr);
                }
                sscr++;
            }
        }
        svr.disconnect();
        svr.term(); 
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

    /**
     * Returns -1 for an unknown option letter; a missing -j then sets -2, overriding -1, and main
     * exits on any nonzero value.
     */
    private static int getOpt(String[] args) {
        int retcode=0;
        char c;
        int i = 0;

        for(i=0; i<args.length; i++) {
          c = args[i].charAt(1);
          switch(c) {
            case 's':
            case 'S':
              svName=args[i].substring(2);
              break;

            case 'j':
            case 'J':
              scrId=args[i].substring(2);
              break;

            default:
              System.out.println("rbCan:コマンドオプションが異常です。");
              System.out.println("yscsrbcan -ssc1 -jid1-id2");
              retcode=-1;
              break;
          }
        }

        if (scrId == null) { 
          System.out.println(" \"-jid\"の指定が必要です。");
          retcode=-2;
        }

        return retcode;
    }

}
