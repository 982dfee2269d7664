/*
 * Command-line tool that sends a prtid range from the -i option to the server's prFunc as request
 * type 2, then prints one "delete prtid" line per reply message. getOpt fills the static prtId and
 * main splits it into start and end. The request goes out only after init and connect succeed, and
 * disconnect and term always follow.
 */
package brisazo.ysontest;

import java.util.List;
import java.util.StringTokenizer;

import brisazo.ysapldata.ysadprReqd;
import brisazo.ysapldata.ysadprResp;
import brisazo.ysoncli.yscliSvr;

/**
*ystsPrDel.java
*/

public class ystsPrDel {
	private static String prtId = null;			//オプション名称
	
	public static void main(String[] args) {
		StringTokenizer t0 = null;
		String filename = "conf\\clidef.txt";
		String procname = "cli1";
		yscliSvr svr = new yscliSvr();
		ysadprReqd prreq = new ysadprReqd();
		ysadprResp prresp = null;
		String str = null;
		int sprtid = 0;
		int eprtid =0;

		if(getOpt(args) != 0) {
			return ;
		}	

		// "-i5-9" leaves prtId as "5-9", which splits on '-' and whitespace into 5 and 9. "-i5"
		// gives only a start, which leaves the end at 0.
		t0 = new StringTokenizer(prtId, "- \t\n\r");
		str = getinValue(t0);
		if(str != null) {
			sprtid = Integer.parseInt(str);
		}	
		str = getinValue(t0);
		if(str != null) {
			eprtid = Integer.parseInt(str);
		}	

		if(svr.init(filename, procname) != 0) {
			System.out.println("svr.init() 失敗");
		}	
		else if(svr.connect() != 0) {
			System.out.println("svr.connect() 失敗");
		}	
		else {
			
			// An end below the start is raised to the start, so "-i5" requests 5 to 5 and "-i9-5"
			// requests 9 to 9.
			if(eprtid < sprtid) {
				eprtid = sprtid;
			}	
			

			prreq.setReqType(2);
			prreq.setSprtid(sprtid);
			prreq.setEprtid(eprtid);
			if((prresp=svr.prFunc(prreq)) == null) {
				System.out.println("帳票の削除異常");
			}	
			else {
				printMsg(prresp);
			}	
		}	

		svr.disconnect();
		svr.term();
		
	}	

	static private void printMsg(ysadprResp prresp) {	
		List<String> msg = prresp.getPrMsg();
		int counts = msg.size();

		for(int i=0; i<counts; i++) {
			System.out.println("delete prtid:"+msg.get(i));
		}	
	}	

	/**
	*入力域値取り出し
	*/
	static private String getinValue(StringTokenizer t) {
		String retstr = null;

		try {
			retstr = t.nextToken();
		}	
		catch(Exception e) {
		}	

		return retstr ;
	}

	/**
	*オプション読み込み
	*/
	private static int getOpt(String[] args) {
		int retcode = 0;
		int i =0;
		
		// The option letter is the second character of each argument. An unknown letter sets -1
		// but scanning goes on, a later -i overrides an earlier one, and a missing -i gives -2.
		for(i=0; i< args.length; i++) {
			char c= args[i].charAt(1);
			//入力パラメータ確認
			switch(c) {
			case 'i':
			case 'I':
				prtId = args[i].substring(2);
				break;
			default:
				System.out.println("コマンドオプションが異常です。");
				System.out.println("yscsrbdel -ip1-p2");
				retcode = -1;
				break;
			}	
		}	
		if(prtId == null) {
			System.out.println("-i オプションが必要です。");
			retcode = -2;
		}	
		return retcode;
	}	

}
