/*
 * Test client that reads the first page of users from the server and prints it, then sends every
 * row back marked for deletion and prints the list again. Setup runs in the order init, connect,
 * select, and a failure at any step skips the rest before disconnect and term. The delete request
 * reuses the object returned by the select, with its rows copied into update data and a parallel
 * list of delete flags, sent as request type 3.
 */
package brisazo.ysontest;

import java.util.ArrayList;
import java.util.List;

import brisazo.ysapldata.ysadTblData;
import brisazo.ysoncli.yscliSvr;

/**
*ystsDbDelete.java
**/

public class ystsDbDelete {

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
		
		//delete
		int clmCounts = 0;
		int dataCounts = 0;
		String value = null;

		clmCounts = tbldata.getClmNames().size();
		dataCounts = tbldata.getRowDatas().size();
		List<List> rowDatas = tbldata.getRowDatas();
		List<String> tmpdata = null;
		List<List> udatas = new ArrayList<List>();
		List<String> delflags = new ArrayList<String>();	
		List rowdata = null;
		// Each column value is cast to String, so the rows must hold strings. udatas and delflags
		// each gain one entry per row, which keeps the two lists the same length.
		for(int i=0; i < dataCounts; i++) {
			rowdata = rowDatas.get(i);
			tmpdata = new ArrayList<String>();
			for(int j=0; j< clmCounts; j++) {
				value = (String)rowdata.get(j);
				tmpdata.add(value);
			}	
			udatas.add(tmpdata);
			delflags.add("1");		//delete
		}	
		tbldata.setUpdDatas(udatas);
		tbldata.setDelFlags(delflags);
		
		tbldata.setReqType(3);
		if((retdata=sv.procTblData(tbldata)) == null) {
			sv.logTrace("ystsDbDelete:sv.procTblData() null", -999);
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
