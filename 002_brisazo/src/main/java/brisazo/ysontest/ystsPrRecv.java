/*
 * Fetches one print record by id and downloads its PDF into a directory through yscliSvr. main
 * needs both -i (print id) and -d (directory). It sends a request with type 1 for that id through
 * prFunc. It then takes the first record of the reply and passes its tranid and no to recvPrPdf,
 * which returns the received file name or null.
 */
package brisazo.ysontest;

import brisazo.ysapldata.ysadprData;
import brisazo.ysapldata.ysadprReqd;
import brisazo.ysapldata.ysadprResp;
import brisazo.ysoncli.yscliSvr;

public class ystsPrRecv {

	static String prtId = null;
	static String pdfDir = null;
	
	public static void main(String[] args) {
		String filename = "conf\\clidef.txt";
		String procname = "cli1";
		yscliSvr svr = new yscliSvr();
		ysadprData prdata = null;
		
		// A -1 from getOpt is not used here; processing goes on, and only the missing -i or -d
		// checks stop the request.
		if (getOpt(args) != 0) {
			// 入力エラー...
		}
		
		if (prtId == null) {
			System.out.println("-i オプションが必要です。");
		}
		else {
		if (pdfDir == null) {
			System.out.println("-d オプションが必要です。");
		}
		else {
			if (svr.init(filename,procname) != 0) {
				System.out.println("prRecv:C/Sの初期化に失敗しました。");
			}
			else {
				if (svr.connect() != 0) {
					System.out.println("prRecv:コネクト処理に失敗しました。");
				}
				else {
					ysadprReqd reqd = new ysadprReqd();
					reqd.setReqType(1);
					// A non-numeric -i value makes parseInt throw NumberFormatException, which
					// leaves main at this point.
					reqd.setSprtid(Integer.parseInt(prtId));
					ysadprResp resp = svr.prFunc(reqd);
					
					if (resp == null) {
						System.out.println("帳票の取得が異常終了しました。");
					}
					else {
						// Only the first record of the reply, index 0, is used.
						if ((prdata=resp.getPrData(0)) == null) {
							System.out.println("帳票の取得に失敗しました。");
						}
						else {
							String recvFile = svr.recvPrPdf(pdfDir,Integer.toString(prdata.getTranid()),Integer.toString(prdata.getNo()));
							if (recvFile == null) {
								System.out.println("帳票の受信に失敗しました。");
							}
							else {
								System.out.println("受信ファイル:"+recvFile);
							}
						}
					}
				}
			}
		}
		}
		
		svr.disconnect();
		svr.term();
	}
	/**
	 * Reads the option letter at index 1 and the value from index 2 on, so "-d" followed by a path
	 * gives that path.
	 */
	private static int getOpt(String[] args) {
		int retcode = 0;
		int i=0;
		char c;
		
		for (i=0; i<args.length; i++) {
			c = args[i].charAt(1);
			switch (c) {
				case 'I':
				case 'i':
					prtId = args[i].substring(2);
					break;
				case 'D':
				case 'd':
					pdfDir = args[i].substring(2);
					break;
				default:
					System.out.println("prRecv:コマンドオプションが異常です。");
					System.out.println("yscsprrecv -iid1 -dpdfDir");
					retcode = -1;
			}
		}
        return retcode;
	}
}
