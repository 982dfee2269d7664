/*
 * Connection test that sends one request through ysclOnTime and checks that data slot 0 of the
 * reply equals that of the request. It reports no reply, a mismatch or success, and disconnect and
 * term run on every path, including a failed init or connect.
 */
package brisazo.ysontest;

import brisazo.ysaplcl.ysclOnTime;
import brisazo.ysapldata.ysadcmReqd;
import brisazo.ysapldata.ysadcmResp;
import brisazo.ysoncli.yscliSvr;

/***********************************************************************

	ystsOnTime.java
		アプリサーバ接続テストプログラム
    

***********************************************************************/
public class ystsOnTime{

	public static void main(String[] args) {

		// i is never changed and only prefixes each result message with 0.
		int i = 0;
		yscliSvr    svr = null;
		ysadcmReqd reqdata = new ysadcmReqd(1);
		ysadcmResp rspdata = null;
		ysclOnTime tst = new ysclOnTime();
		String filename = "conf\\clidef.txt";
		String procname = "cli1";
		svr = new yscliSvr();

		reqdata.setValue(70);
		reqdata.setData(0, "1234567890abcdefghijklmnopqrstuvzxyz");

		if(svr.init(filename, procname) != 0) {
			System.out.println("svr.init() 失敗");
		}	
		else if(svr.connect() != 0) {
			System.out.println("svr.connect() 失敗");
		}	
		else {
			rspdata = tst.clOnTime(svr, reqdata);
			if(rspdata == null) {
				System.out.println(i + ",svr.execute() 結果データ無し");
			}	
			else if(!(reqdata.getData(0).equals(rspdata.getData(0)))) {
				System.out.println(i + ",svr.execute() データ不一致");
			}	
			else {
				System.out.println(i + ",svr.execute() 成功");
			}	
		}	

		svr.disconnect();
		svr.term();

	}	

}
