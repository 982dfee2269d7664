/*
 * Lists print records from the client-server table tbyscsprdata as fixed-width lines, filtered by
 * the command-line options. getOpt fills the static option fields, and main splits the -i range
 * into sprtid and eprtid. dispPrt turns those fields into one SELECT and sends it through
 * yscliSvr.procTblData, then printPrt formats each returned row. The server object is initialised,
 * connected, used, then disconnected and terminated in that order.
 */
package brisazo.ysontest;

import java.util.List;
import java.util.StringTokenizer;

import brisazo.ysapldata.ysadTblData;
import brisazo.ysoncli.yscliSvr;

public class ystsPrDsp {

	/**
	 * Source of padding for printPrt: a substring of it is appended, so padding can be at most 16
	 * spaces.
	 */
	static final String space = "                ";
	static final int counts = 256;
	
	/**
	 * Positions of columns within each row list returned for SELECT *; printPrt reads seven of
	 * them.
	 */
	static final int colPrtid = 0;
	static final int colTranid =1;
	static final int colNo = 2;
	static final int colDivision = 3;
	static final int colSection = 4;
	static final int colUserid = 5;
	static final int colPn = 6;
	static final int colPrc = 7;
	static final int colOut = 8;
	static final int colStatus = 9;
	static final int colSave = 10;
	static final int colInfo = 11;
	static final int colAuth = 12;
	static final int colJauth = 13;
	static final int colTime = 14;
	/**
	 * Option values set by getOpt; null means the option was not given, and dispPrt then leaves
	 * that condition out of the query.
	 */
	static String prtId = null;
	static String division = null;
	static String prtClass = null;
	static String userName = null;
	/**
	 * Bounds of the print id range; 0 means no bound, because dispPrt only adds a condition when a
	 * bound is above 0.
	 */
	static int sprtid = 0;
	static int eprtid = 0;

	public static void main(String[] args) {
		StringTokenizer tokens = null;
		String filename = "conf\\clidef.txt";
		String procname = "cli1";
		yscliSvr svr = new yscliSvr();
		String value = null;

		if (getOpt(args) != 0) {
			// 入力エラー...
			return ;
		}
		
		if (prtId != null) {
			// "-i10-20" leaves prtId as "10-20", which splits into 10 and 20; "-i10" sets only
			// sprtid. A token that is not a number makes parseInt throw NumberFormatException.
			tokens = new StringTokenizer(prtId,"- \t\n\r");
			if ((value=getinValue(tokens)) != null) {
				sprtid = Integer.parseInt(value);
			}
			if ((value=getinValue(tokens)) != null) {
				eprtid = Integer.parseInt(value);
			}
		}
		
		// disconnect and term run on every path from here, including after init or connect fails.
		if (svr.init(filename,procname) != 0) {
			System.out.println("prDsp:C/Sの初期化に失敗しました。");
		}
		else {
			if (svr.connect() != 0) {
				System.out.println("prDsp:コネクト処理に失敗しました。");
			}
			else {
				dispPrt(svr);
			}
		}
		svr.disconnect();
		svr.term();
	}

	private static void dispPrt(yscliSvr svr) {
		ysadTblData tbldata = new ysadTblData();
		ysadTblData retdata = null;
		final String sql0 = "SELECT * FROM tbyscsprdata";
		final String sqldiv = "division='";
		final String sqluser = "userid='";
		final String sqljobc = "prc='";
		final String sqlsid = "prtid>=";
		final String sqleid = "prtid<=";
		final String sqlorder = " ORDER BY prtid";
		// counts is only the starting capacity; the buffer grows if the query is longer.
		StringBuffer bfr = new StringBuffer(counts);
		int first=0;
		
		bfr.append(sql0);
		// Each condition calls procFirst first, so the first one gets WHERE and later ones get
		// "and". With division "A" and sprtid 5 the query is "SELECT * FROM tbyscsprdata WHERE
		// division='A' and prtid>=5 ORDER BY prtid". Single quotes are doubled, so a'b becomes
		// 'a''b'.
		if (division != null) {
			first = procFirst(first,bfr);
			bfr.append(sqldiv+division.replace("'","''")+"'");
		}
		if (prtClass != null) {
			first = procFirst(first,bfr);
			bfr.append(sqljobc+prtClass.replace("'","''")+"'");
		}
		if (userName != null) {
			first = procFirst(first,bfr);
			bfr.append(sqluser+userName.replace("'","''")+"'");
		}
		if (sprtid > 0) {
			first = procFirst(first,bfr);
			bfr.append(sqlsid+sprtid);
		}
		if (eprtid > 0) {
			first = procFirst(first,bfr);
			bfr.append(sqleid+eprtid);
		}
		bfr.append(sqlorder);
		tbldata.setReqType(1);
		tbldata.setSqlText(bfr.toString());
		retdata = svr.procTblData(tbldata);
		if (retdata == null) {
			// 処理要求破損...
			System.out.println("prt null");
		}
		else {
			// A null reply and a non-zero result are told apart: the first means no usable reply,
			// the second a failed database access.
			if (retdata.getResult() != 0) {
				// DBアクセス異常...
				System.out.println("dbアクセス異常");
			}
			else {
				printPrt(retdata);
			}
		}
	}
	
	/**
	 * Always returns 1, so the caller's flag is set after the first condition and every later call
	 * writes " and ".
	 */
	private static int procFirst(int first,StringBuffer bfr) {
		final String sqlwhere = " WHERE ";
		final String sqland = " and ";
		
		if (first == 0) {
			bfr.append(sqlwhere);
		}
		else {
			bfr.append(sqland);
		}
		return 1;
	}
	
	private static void printPrt(ysadTblData tbldata) {
		StringBuffer bfr = new StringBuffer(counts);
		List<List>rowDatas = tbldata.getRowDatas();
		int dataCounts = rowDatas.size();
		List clmdatas;
		String value;
		int len;
		String time;
		String prtSpace = null;
		
		for (int i=0; i<dataCounts; i++) {
			clmdatas = rowDatas.get(i);
			value = (String)clmdatas.get(colPrtid);
			// The print id is right-aligned to 7 characters: "42" gets 5 leading spaces. Values of
			// 7 or more characters get no padding.
			len = value.length();
			if (len < 7) {
				prtSpace = space.substring(0,(7-len));
				bfr.append(prtSpace);
			}
			bfr.append(value+" ");
			value=(String)clmdatas.get(colPn);
			bfr.append(value+" ");
			// The Pn column is followed by a space, then padded to 12 characters, so it is
			// left-aligned. The user id below is padded the same way to 10.
			len = value.length();
			if (len < 12) {
				prtSpace = space.substring(0,(12-len));
				bfr.append(prtSpace);
			}
			value=(String)clmdatas.get(colUserid);
			bfr.append(value+" ");
			len = value.length();
			if (len < 10) {
				prtSpace = space.substring(0,(10-len));
				bfr.append(prtSpace);
			}
			value=(String)clmdatas.get(colPrc);
			bfr.append(value+" ");
			value=(String)clmdatas.get(colSave);
			bfr.append(value+" ");
			value=(String)clmdatas.get(colInfo);
			bfr.append(value+" ");
			value = (String)clmdatas.get(colTime);
			// Characters 0-3, 4-5, 6-7, 8-9, 10-11 and 12-14 are joined with ".", ".", " ", ":"
			// and ":". A value shorter than 15 characters makes substring throw.
			time = value.substring(0,4)+"."+value.substring(4,6)+"."+
					value.substring(6,8)+" "+value.substring(8,10)+":"+
					value.substring(10,12)+":"+value.substring(12,15);
			bfr.append(time);
			System.out.println(bfr.toString());
			// Clears the buffer so each row starts on its own empty line.
			bfr.delete(0,bfr.length());
		}
	}

	/**
	 * nextToken throws when no tokens are left; that is caught here, and null is returned instead.
	 */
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
			// The character after the leading dash picks the option, and the rest of the argument
			// from index 2 is its value. A repeated option keeps its last value.
			c = args[i].charAt(1);
			switch (c) {
				case 'I':
				case 'i':
					prtId = args[i].substring(2);
					break;
				case 'D':
				case 'd':
					division = args[i].substring(2);
					break;
				case 'C':
				case 'c':
					prtClass = args[i].substring(2);
					break;
				case 'U':
				case 'u':
					userName = args[i].substring(2);
					break;
				default:
					System.out.println("prDsp:コマンドオプションが異常です。");
					System.out.println("yscsprdsp -iid1-id2 -ddivision -uuser -cclass");
					// An unknown option sets -1 but the loop goes on, so later options are still
					// read.
					retcode = -1;
			}
		}
        return retcode;
	}
}
