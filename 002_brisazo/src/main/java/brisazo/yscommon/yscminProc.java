/*
 * Reads a UTF-8 definition file into one map. Pairs before the first [section] line go to a common
 * map, pairs inside the section equal to name go to a second map, and pairs in other sections are
 * dropped. The second map is laid over the first so section values win. getValue answers from the
 * result and gives null before a successful init or after term.
 */
package brisazo.yscommon;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * 定義ファイル読込。#はコメント、key=value行、[name]行はセクションの始まり。
 * 最初のセクションより前の行は共通、指定セクションの値が優先される。
 */
public class yscminProc {
  private HashMap<String,String> hMap = null;
  private String fSp = File.separator;

  public yscminProc() { }

  // 定義ファイルの読込。正常:0, 読めない場合:-1
  public int init(String fileName, String name) {
    int retcode = 0;
    String line = null;
    String section = null;
    HashMap<String,String> common = new HashMap<String,String>();
    HashMap<String,String> own = new HashMap<String,String>();
    // Backslashes become the platform separator, so a Windows-style path also works on other
    // systems.
    File infile = new File(fileName.replace('\\', File.separatorChar));

    if( !infile.canRead() ) return(-1);

    try( BufferedReader bf = new BufferedReader(new InputStreamReader(new FileInputStream(infile), "UTF-8")) ) {
      while( (line = bf.readLine()) != null ) {
        line = line.trim();
        if( line.length() < 2 || line.startsWith("#") ) {
        }
        else if( line.startsWith("[") && line.endsWith("]") ) {
          section = line.substring(1, line.length()-1).trim();
        }
        else if( section == null ) {
          setParam(common, line);
        }
        else if( section.equals(name) ) {
          setParam(own, line);
        }
      }
      // On a read error hMap keeps its earlier value, since it is replaced only after the whole
      // file has been read.
      common.putAll(own);
      hMap = common;
    }
    catch( Exception e ) {
      e.printStackTrace();
      retcode = -1;
    }
    return(retcode);
  }

  // 最初の「=」または空白までがキー、その後の最初の語が値。
  private void setParam(HashMap<String,String> map, String line) {
    StringTokenizer t0 = new StringTokenizer(line, "= \t");
    String key = t0.hasMoreTokens() ? t0.nextToken() : null;

    // Example: "port=19050" gives key port and, from substring(5), value 19050; "port=" is shorter
    // than key plus two characters and stores nothing.
    if( key != null && line.length() >= key.length() + 2 ) {
      StringTokenizer t1 = new StringTokenizer(line.substring(key.length()+1), " \t");
      if( t1.hasMoreTokens() ) map.put(key, t1.nextToken());
    }
  }

  public String getSeparator() {
    return(fSp);
  }

  public synchronized String getValue(String key) {
    if( hMap == null ) return(null);
    return(hMap.get(key));
  }

  public void term() {
    hMap = null;
  }
}
