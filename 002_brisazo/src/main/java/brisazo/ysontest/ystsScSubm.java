/*
 * Command-line tool that submits one request through yscliSvr. main parses the options into the
 * static fields and builds the request with makeScreq before any connection is made. It then
 * initializes and connects the client, logs in with a fixed user id and calls scFunc, printing
 * either the result code or getScrname. retLog, set by loginProc, decides whether logoutProc runs;
 * disconnect and term run whenever option parsing succeeded.
 */
package brisazo.ysontest;

import java.util.StringTokenizer;

import brisazo.ysapldata.ysadLogin;
import brisazo.ysapldata.ysadscReqd;
import brisazo.ysapldata.ysadscResp;
import brisazo.ysoncli.yscliSvr;

/**
 * 非同期処理要求投入
 * <p-命令仕様-p>
 *  yscsscsubm [option]
 *   -ssvrname           サーバ名を選択
 *   -cscrc              クラスを選択
 *   -fscr_file          スクリプトファイル
 *   -d"data1 data2 .."  パラメータ
 */
public class ystsScSubm {
	
	private static String _svrName  = null;
	/**
	 * '*' means no class was given; makeScreq sets the class only for other values, so "-c*" also
	 * leaves it unset.
	 */
	private static char _scrClass  = '*';
	private static String _scrFile  = null;
	private static String _data 	= null;
	private static ysadLogin retLog = null;

	/**
	 * 要求電文を作成し、ログイン後にC/S要求を発行する
	 * @param args コマンドパラメータ
	 */
	public static void main(String[] args) {
		yscliSvr svr       = new yscliSvr();
		ysadscReqd screq= null;
		ysadscResp scresp = null;
		String filename = "conf\\clidef.txt";
		String procname = "cli1";
		
		if(getOpt(args) != 0) {
			return;
		}
		
		// 要求電文の作成
		screq = makeScreq();
		
		if(svr.init(filename, procname) != 0) {
			System.out.println("svr.init() 失敗");
		} else {
			if(svr.connect() != 0) {
				System.out.println("svr.connect() 失敗");
			} else {
				
				
				if(loginProc(svr) != 0) {
					// ログインエラー
					System.out.println("ログイン 失敗");
				} else {

					// C/S要求発行
					scresp = svr.scFunc(screq);
					if(scresp == null) {
						System.out.println("svr.scFunc() 失敗");
					} 
					else {
						if(scresp.getResult() != 0) {
							System.out.println("svr.scFunc() エラー:"+scresp.getResult());
						} else {
							System.out.println("svr.scFunc() 成功:"+scresp.getScrname());
						}
					}
				}
			}
		}
		
		// retLog is set whenever loginProc ran, even when login failed, so logout is attempted in
		// that case too.
		if(retLog != null) {
			logoutProc(svr);
		}
		
		// クローズ処理
		svr.disconnect();
		svr.term();
	}

	/**
	 * ログイン処理
	 * @param svr インターフェース
	 * @return 0:正常、それ以外:異常
	 */	
	private static int loginProc(yscliSvr svr) {
		ysadLogin lindata = new ysadLogin();
		lindata.setUserid("sampleuser");
		lindata.setPasswd("CHANGE_ME");
		retLog = svr.loginProc(lindata);
		return retLog.getResult();
	}
	
	/**
	 * ログアウト処理
	 * @param svr インターフェース
	 * @return ログアウト処理の結果
	 */	
	private static int logoutProc(yscliSvr svr) {
		return svr.logoutProc(retLog);
	}

	/**
	 * オプション解析
	 * @param args コマンドパラメータ
	 * @return 0:正常、-1:エラー
	 */
	private static int getOpt(String[] args) {
		int retcode = 0;
		int i = 0;

		// Unlike the display tool, arguments shorter than 2 characters fall to the default case
		// instead of throwing.
		for(i = 0; i < args.length; i++) {
			// "-" alone, or -c with no class after it, is an option error.
			char c = ( args[i].length() > 1 ) ? args[i].charAt(1) : ' ';
			if( args[i].length() == 2 && (c == 'c' || c == 'C') ) c = ' ';

			switch(c) {
				case 's':
				case 'S':
					_svrName = args[i].substring(2);
					break;
				case 'f':
				case 'F':
					_scrFile = args[i].substring(2);
					break;
				case 'c':
				case 'C':
					// Only the first character after -c is used.
					_scrClass = args[i].substring(2).charAt(0);
					break;
				case 'd':
				case 'D':
					_data = args[i].substring(2);
					break;
				default:
					// 不正オプション
					System.out.println("scSubm:コマンドオプションが異常です。");
					System.out.println("yscsscsubm -ssc1 -ca -fscr_file -d\"data1 data2 ..\""); 
					retcode = -1;
					break;
			}
		}
		return retcode;
	}

	/**
	 * 要求電文作成
	 * @return 要求電文
	 */
	private static ysadscReqd makeScreq() {
		ysadscReqd screq;
		StringTokenizer tokens = null;
		int i = 0;
		String[] arydata = new String[32];
		String token     = null;

		// With no -d option the request is constructed with 1 and no setData calls.
		if(_data == null) {
			screq = new ysadscReqd(1);
		} else {
			// Splits on commas, spaces, tabs, CR and LF; for example -d"a,b c" yields 3 tokens,
			// and at most 32 tokens are kept.
			tokens = new StringTokenizer(_data, ", \t\n\r");
			
			for(i = 0; i < 32; i++) {
				token = getinValue(tokens);
				if(token == null) {
					break;
				} else {
					arydata[i] = token;
				}
			}
			// After the loop, i is the token count (32 if the limit was reached), so the request
			// is sized to it and filled from index i-1 down to 0; input made only of separators
			// gives a size of 0.
			screq = new ysadscReqd(i);
			for(i--; i >= 0; i--) {
				screq.setData(i, arydata[i]);
			}
		}
		
		screq.setOper(0);
		
		if(_svrName != null) {
			screq.setSvrname(_svrName);
		}
		
		if(_scrClass != '*') {
			screq.setScrclass(_scrClass);
		}
		
		if(_scrFile != null) {
			screq.setScrfile(_scrFile);
		}
		return screq;
	}

	/**
	 * 次の入力値を取り出す
	 * 入力値が存在しない場合はnullを返す
	 * @return 入力データ
	 */
	private static String getinValue(StringTokenizer tokens) {
		String retstr = null;
		
		try {
			// nextToken throws once the tokens are exhausted, which is turned into null here and
			// ends the collection loop.
			retstr = tokens.nextToken();
		} catch(Exception e) {
		}
		
		return retstr;
	}

}
