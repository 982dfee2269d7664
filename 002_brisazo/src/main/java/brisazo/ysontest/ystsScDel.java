/*
 * Deletes rows of tbyscsscsub for a range of script ids. getOpt requires -j and at least one of -i
 * or -e, and main also requires -s once connected. For each id it SELECTs the row for that server,
 * id and optional class. A row in status "1" is reported as running; it is deleted only when its
 * status is "0" with -i or "2" with -e. The DELETE reuses the same WHERE text plus a status
 * condition.
 */
package brisazo.ysontest;

import java.util.StringTokenizer;

import brisazo.ysapldata.ysadDbData;
import brisazo.ysoncli.yscliSvr;

public class ystsScDel {

    /**
     * Index of the status column in a SELECT * row.
     */
    final static int colStatus=2;
       
    private static String svName=null;
    private static String scrId=null;
    private static String scrClass=null;
    /**
     * Set to 1 by -i and -e; they choose whether rows in status "0", "2" or both may be deleted.
     */
    private static int inputJob=0;
    private static int endJob=0;

    public static void main(String[] args) {
        StringTokenizer t0=null;
        String filename="conf\\clidef.txt";
        String procname="cli1";
        yscliSvr svr=new yscliSvr();
        ysadDbData dbdata=null;
        String sql0="SELECT * FROM tbyscsscsub WHERE svrname='";
        // The leading quote closes the server-name literal opened by sql0 or sql1.
        String sqlscrid="' and scrid=";
        String sqlclass=" and scrc='";
        String sql1="DELETE FROM tbyscsscsub WHERE svrname='";
        String sqlstat=" and status='";
        StringBuffer bfr=new StringBuffer(256);
        String str=null;
        int sscr=0;
        int escr=0;
        int datacounts=0;
        String[] rowdata=null;
        String status=null;
        String where=null;

        if(getOpt(args) != 0) {
            return;
        } else {
            // Same range parsing as the cancel tool: "-j4-6" gives 4 and 6, and a single id leaves
            // the end at 0.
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
        } else if(svName == null) {
            System.out.println("-sサーバー名が指定されておりません");
        } else {
            if(escr < sscr) {
                escr=sscr;
            }
            while(sscr <= escr) {
                bfr.setLength(0);
                // The server, id and class are kept in where for the SELECT and the DELETE.
                bfr.append(svName.replace("'", "''"));
                bfr.append(sqlscrid+sscr);
                if(scrClass != null) {
                    bfr.append(sqlclass+scrClass.replace("'", "''")+"'");
                }
                where=bfr.toString();
                // Only the first returned row is examined for the status.
                dbdata=svr.dbAccess(sql0+where, 1);
                datacounts=dbdata.getDataCounts();
                if(datacounts <= 0) {
                    System.out.println("ジョブが見つかりません:"+sscr);
                } else {
                    rowdata=dbdata.getDbRow(0).getRowData();
                    status=rowdata[colStatus];
                    if(status.equals("1")) {
                        System.out.println("ジョブが実行中です:"+sscr);
                    } else if((status.equals("0") && inputJob==1) 
                        || (status.equals("2") && endJob==1)) {
                        bfr.setLength(0);
                        // The DELETE names the server and class as the SELECT did, so only that
                        // server's row is removed.
                        bfr.append(sql1+where);
                        // Adding the status just read means the DELETE only matches if the row is
                        // still in that status, for example DELETE ... WHERE svrname='s' and
                        // scrid=4 and status='2'.
                        bfr.append(sqlstat+status+"'");
                        dbdata=svr.dbAccess(bfr.toString(), 1);
                        // A nonzero result from the DELETE is reported as a failed delete for that
                        // id, and the loop goes on.
                        if(dbdata.getResult() != 0) {
                            System.out.println("ジョブの削除に失敗しました:"+sscr);
                        } else {
                            System.out.println("delete scr:"+sscr);
                        }
                    } else {
                        System.out.println("ジョブの状態が一致しません:"+sscr);
                    }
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
     * Returns -1 for an unknown letter, -2 when -j is missing and -3 when neither -i nor -e is
     * given. Later checks overwrite earlier codes, so -3 wins when several apply.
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

            case 'c':
            case 'C':
              scrClass=args[i].substring(2);
              break;

            case 'i':
            case 'I':
              inputJob=1;
              break;

            case 'e':
            case 'E':
              endJob=1;
              break;

            default:
              System.out.println("コマンドオプションが異常です。");
              System.out.println("yscsrbdel -srb1 -jid1-id2 -i -e");
              retcode=-1;
              break;
          }
        }

        if (scrId == null) { 
          System.out.println(" \"-jid\"の指定が必要です。");
          retcode=-2;
        }
        if ((inputJob==0) && (endJob==0)) {
            System.out.println(" \"-i\"または\"-e\"の指定が必要です。");
            retcode=-3;
        }

        return retcode;

    }

}
