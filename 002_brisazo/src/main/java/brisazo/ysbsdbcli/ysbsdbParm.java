/*
 * Reads a key/value settings file into a HashMap. init scans every line, skips lines shorter than
 * two characters or starting with #, and hands the rest to setParam; getValue then looks keys up.
 * init must run first, and term drops the map.
 */
package brisazo.ysbsdbcli;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.StringTokenizer;

public class ysbsdbParm {
  private HashMap<String,String> hMap;
  private String fSp;

  public ysbsdbParm() {
    hMap = null;
    fSp = null;
  }

  public int init( String fileName ) {
    int retcode = 0;
    int setFlag = 0;
    File infile = null;
    FileReader fr = null;
    BufferedReader bf = null;
    String line = null;

    try  {
      // The map is recreated on each init, so a reload forgets keys from an earlier file.
      hMap = new HashMap<String,String>();

      infile = new File(fileName);
      fSp = File.separator; // File間のfsp取得

      if( infile.canRead() == false ) {
        System.out.println("ysbsdbParm: invalid filename:" + fileName);
        // An unreadable or missing file returns -1 before any reader is opened.
        return -1;
      } else {
        fr = new FileReader(infile);
        bf = new BufferedReader(fr);

        while( setFlag != 2 ) {
          if( (line=bf.readLine()) == null ) {
            setFlag = 2;
          } else if( line.length() < 2 || line.substring(0,1).equals("#") ) {
          } else {
            setParam(line);
          }
        }

        bf.close();
        fr.close();
        bf=null;
        fr=null;
        infile=null;
      }
    } catch( Exception e )  {
      e.printStackTrace();
      retcode = -1;
    }

    return retcode;
  }

  private void setParam(String line) {
    StringTokenizer t0 = new StringTokenizer(line,"= \t\n\r");
    StringTokenizer t1 = null;
    String key=null;
    String value=null;
    String oper=null;

    key = getinValue(t0);

    // A line with no token, or one too short to hold the key plus at least two more characters, is
    // ignored.
    if( key == null || line.length() < (key.length() + 2) ) {
    } else {
      // The value follows the key after any whitespace and one "=", and ends at the next
      // whitespace, e.g. "dbuser=abc" and " dbuser = abc" give key "dbuser", value "abc".
      oper = line.substring(line.indexOf(key)+key.length()).replaceFirst("^\\s*=?", "");

      t1 = new StringTokenizer(oper," \t\n\r");

      value = getinValue(t1);

      // A later line with the same key overwrites the earlier value, and a key followed only by
      // "=" and blanks is stored with a null value.
      hMap.put(key,value);
    }
  }

  public String getSeparator() {
    return fSp;
  }

  // 指定されたキーの値を参照
  public synchronized String getValue( String key ) {

    try {
      return hMap.get(key);
    } catch( Exception e )  {
      e.printStackTrace();
      return null;
    }

  }

  /**
   * Returns null instead of throwing when the tokenizer has no more tokens.
   */
  private String getinValue(StringTokenizer t) {
	  String retstr=null;

    try {
      retstr = t.nextToken();
    } catch( Exception e ) {
    }

    return retstr;
  }

  // HashMap変数の解放
  public void term() {
    hMap = null;
  }

}
