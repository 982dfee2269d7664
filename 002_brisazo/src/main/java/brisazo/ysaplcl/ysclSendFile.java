/*
 * Connects a new yscliSvr with the given file and name, then sends and receives the same file
 * send0.txt up to 100 times, stopping at the first failure. It returns 0 on success or a negative
 * code for the step that failed.
 */
package brisazo.ysaplcl;

import brisazo.ysoncli.yscliSvr;

public class ysclSendFile {
  static final int loopcounts = 100;

  public int sendFile(String file, String name) {
    int fret = 0;
    yscliSvr svr = new yscliSvr();
    String fname = "send0.txt";
    int i = 0;

    if( svr.init(file,name) != 0 ) {
      fret = -1;
      System.out.println("svr.init() 失敗");
    } else if( svr.connect() != 0 ) {
      fret = -2;
      System.out.println("svr.connect() 失敗");
    } else {
      // The fret test ends the loop after the first failed round, and codes -3 and -4 tell a send
      // failure from a receive failure.
      for( i = 0; i < loopcounts && fret == 0; i++ ) {
        if( svr.sendFile("c:\\temp",fname,"c:\\temp\\send",fname) != 0 ) {
          fret = -3;
          System.out.println("sendFile:" +fname+",異常");
        } else if( svr.recvFile("c:\\temp\\recv",fname,"c:\\temp\\send",fname) != 0 ) {
          fret = -4;
          System.out.println("recvFile:" +fname+",異常");
        } else {
          System.out.println(i + ",sendFile 正常");
        }
      }
    }
    // term runs on every path, including an init or connect failure.
    svr.term();
    // A failure in the last round also leaves i at loopcounts, so fret decides too.
    if( fret != 0 || i < loopcounts)
      System.out.println(i + ",send/recv file:異常終了");
    else
      System.out.println(i + ",send/recv file:正常終了");

    return fret;
  }

}
