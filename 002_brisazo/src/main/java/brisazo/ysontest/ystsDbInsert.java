/*
 * Test client that prints the first page of users, then sends three fixed user rows as request
 * type 2 on the object returned by the select, and selects and prints again. Init, connect and
 * select must succeed in that order, or the program only disconnects and terms.
 */
package brisazo.ysontest;

import java.util.ArrayList;
import java.util.List;

import brisazo.ysapldata.ysadTblData;
import brisazo.ysoncli.yscliSvr;

/**
*ystsDbInsert.java
**/

public class ystsDbInsert {

	public static void main(String[] args) {
		String filename = "conf\\clidef.txt";
		String procname = "cli1";
		yscliSvr sv = new yscliSvr();
		ysadTblData tbldata = null;
		ysadTblData retdata = null;
		ystsDbProc dbproc = new ystsDbProc();
		
		if(sv.init(filename, procname) != 0) {
			System.out.println("sv.init() 失敗");
		}	
		else if(sv.connect() != 0) {
			System.out.println("sv.connect() 失敗");
		}	
		else if((tbldata=dbproc.selectUser(sv))== null) {
			sv.logTrace("ystsDbDelete:selectUser() null", -999);
		}	
		// Without the list there is nothing to change: disconnect and term, and end.
		if(tbldata == null) {
			sv.disconnect();
			sv.term();
			return ;
		}
		dbproc.dbPrint(tbldata);
		
		//ins
		List<List> udatas = new ArrayList<List>();			
		List<String> tmpdata = null;
		// Row i holds eight literal values, so i=1 gives "001", "auser1", "passwd1", "email1",
		// "001", "001", "abcs*", "jinfo". The update data comes only from these values, not from
		// the selected rows.
		for(int i=0; i<3; i++) {
			tmpdata = new ArrayList<String>();
			tmpdata.add("001");
			tmpdata.add("auser"+i);
			tmpdata.add("passwd"+i);
			tmpdata.add("email"+i);
			tmpdata.add("001");
			tmpdata.add("00"+i);
			tmpdata.add("abcs*");
			tmpdata.add("jinfo");
			udatas.add(tmpdata);
		}	
		tbldata.setUpdDatas(udatas);
		
		tbldata.setReqType(2);
		if((retdata=sv.procTblData(tbldata)) == null) {
			sv.logTrace("ystsDbInsert:sv.procTblData() null", -999);
		}

		if((tbldata=dbproc.selectUser(sv))== null) {
			sv.logTrace("ystsDbDelete:selectUser() null", -999);
		}	
		else {
			dbproc.dbPrint(tbldata);
		}	
		sv.disconnect();
		sv.term();
	}	

}
