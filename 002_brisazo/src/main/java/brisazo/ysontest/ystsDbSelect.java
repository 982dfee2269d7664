/*
 * Test client that connects and prints one page of users ordered by user id. Disconnect and term
 * run even when init or connect fails.
 */
package brisazo.ysontest;

import brisazo.ysapldata.ysadTblData;
import brisazo.ysoncli.yscliSvr;

/**
*ystsDbSelect.java
**/

public class ystsDbSelect {
	private static final String selSql = "SELECT * FROM tbyscsuser ORDER BY userid";

	public static void main(String[] args) {
		String filename = "conf\\clidef.txt";
		String procname = "cli1";
		yscliSvr sv = new yscliSvr();
		ysadTblData tbldata = new ysadTblData();
		ysadTblData retdata = null;
		
		ystsDbProc dbproc = new ystsDbProc();
		
		if(sv.init(filename, procname) != 0) {
			System.out.println("sv.init() 失敗");
		}	
		else if(sv.connect() != 0) {
			System.out.println("sv.connect() 失敗");
		}	
		else {

			tbldata.setReqType(1);
			tbldata.setSqlText(selSql);
			// Skipping 3 rows and taking 5 matches the printed label, users 4 to 8, when that many
			// users exist.
			tbldata.setSkipCounts(3);
			tbldata.setRecdCounts(5);
			if((retdata=sv.procTblData(tbldata)) == null) {
				sv.logTrace("ystsDbSelect:sv.procTblData() null", -999);
			}	
			else {
				System.out.println("print user from 4 to 8");
				dbproc.dbPrint(retdata);
			}	
		}

		sv.disconnect();
		sv.term();

	}	

}
