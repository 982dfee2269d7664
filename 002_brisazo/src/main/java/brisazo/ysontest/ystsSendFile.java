package brisazo.ysontest;

import brisazo.ysaplcl.ysclSendFile;

public class ystsSendFile {
	
	static String file = null;
	static String name = null;

	public static void main(String[] args) {
		ysclSendFile snd = new ysclSendFile();
		
		// An option error ends the program. An option not given stays null, and sendFile then uses
		// the client's default definition file or section.
		if(getOpt(args) != 0) {
			return;
		}
		
		snd.sendFile(file, name);
	}

	static int getOpt(String[] args) {
		int retcode = 0;
		int i = 0;
		
		for(i = 0; i < args.length; i++) {
			char c = args[i].charAt(1);
			
			switch(c) {
				case 'f':	//ファイル指定
				case 'F':
					file = args[i].substring(2);
					break;
				case 'n':	//ファイル名
				case 'N':
					name = args[i].substring(2);
					break;
				default:
					System.out.println("コマンドオプションのエラー:"+args[i]);
					retcode = -1;
					break;
			}
		}
		
		return retcode;
	}

}
