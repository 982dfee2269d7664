/*
 * Cancels a range of jobs, one at a time, through yscliSvr.rbFunc. getOpt reads the optional
 * server name (-s) and the required job range (-j). main then sends one request with operation 3
 * for each job id from the start to the end, and prints a result line for each id.
 */
package brisazo.ysontest;

import java.util.StringTokenizer;

import brisazo.ysapldata.ysadrbReqd;
import brisazo.ysapldata.ysadrbResp;
import brisazo.ysoncli.yscliSvr;

public class ystsRbCan {

	private static String svName = null;
	private static String jobId = null;

	public static void main(String[] args) {

		StringTokenizer tokens = null;
		yscliSvr svr = new yscliSvr();
		// A single request object is reused for every job in the loop; only its job id, and its
		// server name when given, are set again each time.
		ysadrbReqd rbreq = new ysadrbReqd(1);
		ysadrbResp rbresp = null;
		String filename = "conf\\clidef.txt";
		String procname = "cli1";
		String value = null;
		int sjob = 0;
		int ejob = 0;
		
		if (getOpt(args) != 0) {
			// 入力エラー...
			return ;
		}

		// "-j5-7" gives sjob 5 and ejob 7; "-j5" leaves ejob at 0.
		tokens = new StringTokenizer(jobId,"- \t\n\r");
		if ((value=getinValue(tokens)) != null) {
			sjob = Integer.parseInt(value);
		}
		if ((value=getinValue(tokens)) != null) {
			ejob = Integer.parseInt(value);
		}
		if (svr.init(filename,procname) != 0) {
			System.out.println("svr.init() 失敗");
		}
		else {
			if (svr.connect() != 0) {
				System.out.println("svr.connect() 失敗");
			}
			else {
				rbreq.setOper(3);
				// An end below the start, including a missing end, cuts the range to the start job
				// alone: "-j9-3" cancels only job 9.
				if(ejob < sjob){
					ejob = sjob;
				}
				while (sjob <= ejob) {
					if (svName != null) {
						rbreq.setSvrname(svName);
					}
					rbreq.setJobid(sjob);
					rbresp = svr.rbFunc(rbreq);
					// A null reply and a non-zero result print the same failure line, and the loop
					// goes on to the next id.
					if (rbresp == null) {
						System.out.println("ジョブの打切りに失敗しました:" + sjob);
					}
					else {
						if (rbresp.getResult() != 0) {
							System.out.println("ジョブの打切りに失敗しました:" + sjob);
						}
						else {
							System.out.println("cancel Job:" + sjob);
						}
					}
					sjob++;
				}
			}
		}
		svr.disconnect();
		svr.term();
	}
	private static String getinValue(StringTokenizer t) {
		String retstr = null;
		
		try{
			retstr = t.nextToken();
		}catch (Exception e) {}
		return retstr;
	}

	private static int getOpt(String[] args) {
		int retcode = 0;
		int i=0;
		char c;
		
		for (i=0; i<args.length; i++) {
			c = args[i].charAt(1);
			switch (c) {
				case 'S':
				case 's':
					svName = args[i].substring(2);
					break;
				case 'J':
				case 'j':
					jobId = args[i].substring(2);
					break;
				default:
					System.out.println("rbCan:コマンドオプションが異常です。");
					System.out.println("yscsrbcan -srb1 -jid1-id2");
					retcode = -1;
			}
		}
		// -j is needed because main builds its tokenizer from jobId; -2 overrides any -1 set
		// above.
		if (jobId == null) {
			System.out.println(" \"-jid\"の指定が必要です。");
			retcode = -2;
		}
		return retcode;
	}
}
