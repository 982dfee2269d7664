/*
 * Prints each line of the text file named by the first argument to standard output, as a tab, a
 * three-digit line number, a tab and the line. A missing argument or an unreadable file prints a
 * message and returns normally, while any exception prints its trace.
 */
package brisazo.ysontest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
*ystlSeqNo.java
**/

public class ystlSeqNo {
	
	public static void main(String[] args) {
		int retcode = 0;
		String fileName = null;
		File file = null;
		FileReader fr = null;
		BufferedReader bf = null;
		String line = null;
		String counter = null;
		StringBuffer bfr = new StringBuffer(256);
		
		try{
			if(args.length <= 0) {
				System.out.println("ファイル名が指定されておりません。");
				return ;
			}	
			fileName = args[0];
			
			file = new File(fileName);
			
			if(file.canRead() == false) {
				System.out.println("ystlSeqNo:invalid def-file:"+file.getAbsolutePath());
				return ;
			}
			
			fr = new FileReader(file);
			bf = new BufferedReader(fr);
			
			for(int i=1; i<1000; i++) {
				bfr.delete(0,bfr.length());
				line = bf.readLine();
				if(line == null) {
					break;
				}	
				bfr.append("\t");
				counter = "";
				if(i <10) {
					counter = "00";
				}
				else if(i<100) {
					counter = "0";
				}	
				bfr.append(counter+ i);
				bfr.append("\t");
				bfr.append(line);
				System.out.println(bfr.toString());	
			}	

			bf.close();			
			fr.close();			

		}
		catch (Exception e) {
			e.printStackTrace();
			retcode = 9;
			try { if(bf != null) bf.close(); } catch (Exception e2) {}
		}
		// A failure ends the program with status 9.
		if(retcode != 0) {
			System.exit(retcode);
		}
	}	

}
