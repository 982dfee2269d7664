/*
 * Appends timestamped lines to a per-day log file under one directory and deletes the oldest daily
 * files. init must run before putLog, which does nothing while no directory is set; term clears
 * the directory, so putLog does nothing again. putLog opens, writes and closes the file on every
 * call. On the first successful write after construction, and on the first after the date changes,
 * it runs purge.
 */
package brisazo.yscommon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * ログ出力。dir/name_yyyyMMdd.log に1行ずつ追記し、同じ名前のファイルはmax個まで残す。
 */
public class yscmlgFunc {
  /**
   * SimpleDateFormat keeps mutable state, and both instances are used only inside the synchronized
   * putLog.
   */
  private SimpleDateFormat _day = new SimpleDateFormat("yyyyMMdd");
  private SimpleDateFormat _time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
  private File _dir = null;
  private String _name = null;
  private int _max = 2;
  private String _curDay = null;

  public yscmlgFunc() { }

  // 正常:0, 異常:-1
  public int init(String dir, String name, int max) {
    // Backslashes become the platform separator, so on Unix "log\app" becomes "log/app".
    _dir = new File(dir.replace('\\', File.separatorChar));
    _name = name;
    _max = max;
    if( !_dir.exists() ) _dir.mkdirs();
    // Gives -1 when mkdirs failed or the path already names a plain file.
    return( _dir.isDirectory() ? 0 : -1 );
  }

  public synchronized void putLog(String msg, int no) {
    Date date = new Date();
    String day = _day.format(date);

    if( _dir == null ) return;
    try( PrintWriter pw = new PrintWriter(new OutputStreamWriter(
           new FileOutputStream(new File(_dir, _name + "_" + day + ".log"), true), "UTF-8")) ) {
      // A number of -999 adds nothing to the line; any other number is appended with no space, so
      // "done" with 5 logs "done5".
      pw.println(_time.format(date) + " " + msg + ( no == -999 ? "" : Integer.toString(no) ));
    }
    catch( Exception e ) {
      return;
    }
    if( !day.equals(_curDay) ) {
      _curDay = day;
      purge();
    }
  }

  // 古いログファイルの削除。
  private void purge() {
    File[] files = _dir.listFiles((d, n) -> n.matches(java.util.regex.Pattern.quote(_name) + "_\\d{8}\\.log"));

    if( files == null || _max <= 0 ) return;
    Arrays.sort(files);
    // The matched names differ only in their yyyyMMdd part, so sorting puts the oldest first. With
    // _max 2 and five files, the first three are deleted.
    for( int i = 0; i < files.length - _max; i++ ) files[i].delete();
  }

  public void term() {
    _dir = null;
  }
}
