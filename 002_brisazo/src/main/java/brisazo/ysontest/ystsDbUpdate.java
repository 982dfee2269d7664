/*
 * Test client that prints the first page of users, rewrites two columns of each row and sends all
 * rows back as request type 3, then selects and prints again. Init, connect and select must
 * succeed in that order, or it only disconnects and terms. All other columns are copied unchanged
 * as strings.
 */
package brisazo.ysontest;

import java.util.ArrayList;
import java.util.List;

import brisazo.ysapldata.ysadTblData;
import brisazo.ysoncli.yscliSvr;

/**
*ystsDbUpdate.java
**/

public class ystsDbUpdate {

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
		
		//update
		int clmCounts = 0;
		int dataCounts = 0;
		String value = null;
		int ivalue = 0;

		clmCounts = tbldata.getClmNames().size();
		dataCounts = tbldata.getRowDatas().size();
		List<List> rowDatas = tbldata.getRowDatas();
		List<String> tmpdata = null;
		List<List> udatas = new ArrayList<List>();			
		List rowdata = null;
		for(int i=0; i < dataCounts; i++) {
			rowdata = rowDatas.get(i);
			tmpdata = new ArrayList<String>();
			for(int j=0; j< clmCounts; j++) {
				value = (String)rowdata.get(j);
				if(j==5) {				//決まった列を変更:順序変更の場合に修正
					// Column 5 must parse as an integer. For example, "007" parses to 7, becomes
					// 8, and is sent as "8".
					ivalue = Integer.parseInt(value) + 1;
					tmpdata.add(Integer.toString(ivalue));
				}	
				else if(j==6) {
					// Column 6 must be non-empty, and its first character toggles between "*" and
					// "a". So "*bc" becomes "abc" and "abcs*" becomes "*bcs*", and a second run
					// restores this column.
					if(value.substring(0,1).equals("*")) {
						tmpdata.add("a"+value.substring(1));		//*--a*-a...
					}	
					else {
						tmpdata.add("*"+value.substring(1));		//a--*a-a...
					}	
				}	
				else {
					tmpdata.add(value);
				}	
			}	
			udatas.add(tmpdata);
		}	
		tbldata.setUpdDatas(udatas);
		
		tbldata.setReqType(3);
		if((retdata=sv.procTblData(tbldata)) == null) {
			sv.logTrace("ystsDbUpdate:sv.procTblData() null", -999);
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
