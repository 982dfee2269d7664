/*
 * Command-line tool that either prints how many rows of tbyscsrbsub are in each status or lists
 * the matching rows as aligned text lines. getOpt fills the static option fields, and main splits
 * the -j value into a start and end job id. main then needs init and then connect to succeed
 * before it runs countJob (when -q is given) or dispJob. dispJob builds one SELECT with optional
 * filters and hands the result to printJob, which reads each row through the col* indexes.
 * disconnect and term run afterward whether or not any step failed.
 */
package brisazo.ysontest;

import java.util.StringTokenizer;

import brisazo.ysapldata.ysadDbData;
import brisazo.ysoncli.yscliSvr;

public class ystsRbDsp {

    /**
     * Sixteen blanks; printJob takes substrings of it as padding, and the widest pad it asks for
     * is 12, which stays within this length.
     */
    final static String space = "                ";
    /**
     * Used as the starting StringBuffer capacity and as the second argument dispJob passes to
     * dbAccess.
     */
    final static int counts = 256;

    /**
     * Positions of columns in a row from SELECT * on tbyscsrbsub as returned by getRowData;
     * printJob reads fields by these indexes, so they must follow the table's column order.
     */
    final static int colJobid   = 0;
    final static int colSvrName = 1;
    final static int colStatus  = 2;
    final static int colFlag    = 3;
    final static int colDivision= 4;
    final static int colSection = 5;
    final static int colUserid  = 6;
    final static int colJobc    = 7;
    final static int colJobn    = 8;
    final static int colPgm     = 9;
    final static int colCode    = 10;
    final static int colIt      = 11;
    final static int colSt      = 12;
    final static int colEt      = 13;

    /**
     * Filled by getOpt; a nonzero qFlag selects count mode, and sjob or ejob left at 0 means
     * dispJob adds no bound on that side.
     */
    static int qFlag=0;
    static String jobId=null;
    static String svrName=null;
    static String division=null;
    static String jobClass=null;
    static String userName=null;
    static int sjob=0;
    static int ejob=0;

    public static void main(String[] args) {
        StringTokenizer t0=null;
        String filename="conf\\clidef.txt";
        String procname="cli1";
        yscliSvr svr=new yscliSvr();
        String str=null;

        if(getOpt(args) != 0) {
        }

        // For example "-j5-9" gives jobId "5-9", split on '-' and whitespace into sjob 5 and ejob
        // 9; "-j5" sets only sjob, and a non-numeric token makes parseInt throw.
        if(jobId != null) {
            t0=new StringTokenizer(jobId,"- \t\n\r");
            if((str=getinValue(t0)) != null) {
                sjob=Integer.parseInt(str);
            }
            if((str=getinValue(t0)) != null) {
                ejob=Integer.parseInt(str);
            }
        }

        // connect is only tried once init has read the config file for procname and returned 0.
        if(svr.init(filename,procname) !=0 ) {
            System.out.println("rbDsp:C/Sの初期化に失敗しました。");
        } else if(svr.connect() !=0 ) {
            System.out.println("rbDsp:コネクト処理に失敗しました。");
        } else {
            if(qFlag != 0) {
                countJob(svr);
            } else {
                dispJob(svr);
            }
        }
        svr.disconnect();
        svr.term();
    }

    /**
     * Runs three COUNT queries, one for each status value 0, 1 and 2, and prints them as input,
     * execute and complete. The server defaults to rb1, and single quotes in svrName and jobClass
     * are doubled so they stay inside the SQL literal. With i=1 and no class the query is SELECT
     * COUNT(*) FROM tbyscsrbsub WHERE svrname='rb1' and status='1'. If dbAccess returns null the
     * loop stops, and the counts not yet read print as 0.
     */
    private static void countJob(yscliSvr svr) {
        ysadDbData dbdata=null;
        StringBuffer bfr = new StringBuffer(counts);
        String sqlcount0="SELECT COUNT(*) FROM tbyscsrbsub WHERE svrname='";
        String sqlcount1=" and status=";
        String sqlcount2=" and jobc='";
        String[] rowdata=null;
        int[] datacounts=new int[3];
        int i;

        for(i = 0; i < 3; i++) {
            bfr.append(sqlcount0);
            if(svrName != null) {
                bfr.append(svrName.replace("'", "''")+"'");
            } else {
                bfr.append("rb1'");
            }
            bfr.append(sqlcount1);
            bfr.append("'"+i+"'");
            if(jobClass != null) {
                bfr.append(sqlcount2+jobClass.replace("'", "''")+"'");
            }
            dbdata=svr.dbAccess(bfr.toString(),1);
            if(dbdata == null) {
                System.out.println("コマンドが異常終了しました。");
                break;
            } else {
                rowdata=dbdata.getDbRow(0).getRowData();
                datacounts[i]=Integer.parseInt(rowdata[0]);
            }
            // Empties the buffer so the next status starts a new query instead of appending to the
            // old one.
            bfr.delete(0,bfr.length());
        }
        System.out.println("input:"+datacounts[0]+" execute:"+datacounts[1]+" complete:"+datacounts[2]);
    }

    /**
     * Builds one SELECT * with the server (default rb1), optional class, user and id bounds,
     * ordered by jobid. For example "-sx -j10-20" yields ... WHERE svrname='x' and jobid>=10 and
     * jobid<=20 ORDER BY jobid. A null result prints a message instead of rows.
     */
    private static void dispJob(yscliSvr svr) {
        ysadDbData dbdata=null;
        String sql0="SELECT * FROM tbyscsrbsub WHERE svrname='";
        String sqljobc=" and jobc='";
        String sqluser=" and userid='";
        String sqlsjob=" and jobid>=";
        String sqlejob=" and jobid<=";
        String sqlorder=" ORDER BY jobid";
        StringBuffer bfr = new StringBuffer(counts);

        bfr.append(sql0);
        if(svrName != null) {
            bfr.append(svrName.replace("'", "''")+"'");
        } else {
            bfr.append("rb1'");
        }
        if(jobClass != null) {
            bfr.append(sqljobc+jobClass.replace("'", "''")+"'");
        }
        if(userName != null) {
            bfr.append(sqluser+userName.replace("'", "''")+"'");
        }
        if(sjob > 0) {
            bfr.append(sqlsjob+sjob);
        }
        if(ejob > 0) {
            bfr.append(sqlejob+ejob);
        }
        bfr.append(sqlorder);
        dbdata=svr.dbAccess(bfr.toString(),counts);
        if(dbdata == null) {
            System.out.println("job null");
        } else {
            printJob(dbdata);
        }
    }

    private static void printJob(ysadDbData dbdata) {
        String[] rowdata=null;
        int datacounts=dbdata.getDataCounts();
        StringBuffer bfr=new StringBuffer(counts);
        int i;
        String jobSpace="";
        String jobStatus=null;
        String jobCode=null;
        String jobSt=null;
        String jobEt=null;
        String time=null;
        int len;

        for(i=0; i<datacounts; i++) {
            rowdata = dbdata.getDbRow(i).getRowData();
            
            len=rowdata[colJobid].length();
            // Id "42" has length 2, so 5 blanks go before it to make 7 characters; ids of 7 or
            // more characters get no padding.
            if(len < 7) {
                jobSpace = space.substring(0,(7-len));
                bfr.append(jobSpace);
            }
            bfr.append(rowdata[colJobid]+" ");

            bfr.append(rowdata[colPgm]+" ");
            len=rowdata[colPgm].length();
            // Padding goes after the value, so the next column lines up; values of 12 or more
            // characters push later columns right.
            if(len < 12) { 
                jobSpace = space.substring(0,(12-len));
                bfr.append(jobSpace);
            }
            bfr.append(rowdata[colUserid]+" ");
            len=rowdata[colUserid].length();
            if(len < 12) { 
                jobSpace = space.substring(0,(12-len));
                bfr.append(jobSpace);
            }
            bfr.append(rowdata[colSvrName]+" ");
            bfr.append(rowdata[colJobc]+" ");   

            jobStatus = "I";
            jobCode = " - ";
            jobSt = "";
            jobEt = "";
            if(rowdata[colStatus].equals("1")) {
                jobStatus = "X";

                time=rowdata[colSt];
                // Characters 0-3, 4-5 and 6-7 are joined with dots, and 8-9, 10-11 and 12-14 with
                // colons; a value shorter than 15 characters makes substring throw.
                jobSt=time.substring(0,4)+"."+time.substring(4,6)+"."+time.substring(6,8)
                    +" "+time.substring(8,10)+":"+time.substring(10,12)+":"+time.substring(12,15);
            } else if(rowdata[colStatus].equals("2")) {
                jobStatus = "E";

                // The code shows as exactly 3 characters: "7" becomes "  7" and "1234" keeps its
                // last three, "234".
                len = rowdata[colCode].length();
                jobCode=rowdata[colCode];
                if(len  > 3) {
                    jobCode=jobCode.substring((len-3),len);
                } else {
                    jobCode = space.substring(0,(3-len))+jobCode;
                }
                time=rowdata[colSt];
                jobSt=time.substring(0,4)+"."+time.substring(4,6)+"."+time.substring(6,8)
                    +" "+time.substring(8,10)+":"+time.substring(10,12)+":"+time.substring(12,15);

                time=rowdata[colEt];
                // The end time keeps only characters 8-14, formatted like the second half of the
                // start time.
                jobEt=time.substring(8,10)+":"+time.substring(10,12)+":"+time.substring(12,15);
            }

            bfr.append(jobStatus+" ");
            bfr.append(jobCode+" ");
            bfr.append(jobSt+" ");
            bfr.append(jobEt);

            System.out.println(bfr.toString());
        
            // Clears the buffer so each printed line holds only its own row.
            bfr.delete(0,bfr.length());
        }
    }

    /**
     * Returns the next token, or null once the tokenizer is exhausted, because nextToken throws
     * NoSuchElementException and the catch swallows it.
     */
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
     * Each argument is a dash, a letter and a value joined together, and the second character
     * picks the option without regard to case; "-srb2" sets svrName to "rb2". A later repeat of an
     * option overwrites the earlier value. An unknown letter prints usage and sets -1, but parsing
     * goes on with the remaining arguments.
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
              svrName=args[i].substring(2);
              break;

            case 'd':
            case 'D':
              division=args[i].substring(2);
              break;

            case 'c':
            case 'C':
              jobClass=args[i].substring(2);
              break;

            case 'u':
            case 'U':
              userName=args[i].substring(2);
              break;

            case 'j':
            case 'J':
              jobId=args[i].substring(2);
              break;

            case 'q':
            case 'Q':
              qFlag=1;
              break;

            default:
              System.out.println("rbDsp:コマンドオプションが異常です。");
              System.out.println("yscsrbdsp -srb1 -ca -jid1-id2");
              System.out.println("yscsrbdsp -srb1 -ca -q");
              retcode=-1;
              break;
          }
        }
        return retcode;
    }
}
