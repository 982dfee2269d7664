/*
 * Command-line entry point that parses options and reads database settings from the file named by
 * the f option. It opens a connection with autocommit off, wraps it in ysbsdbAcc, and passes it to
 * ysbsdbTbl1.proc together with the table file, package name and output directory. Each step runs
 * only if the one before it returned 0.
 */
package brisazo.ysbsdbcli;

public class ysbsdbTbl {

	/**
	 * Keys looked up in the settings file read by ysbsdbParm.
	 */
	public static final String keyDbDriver = "dbdriver";
	public static final String keyDbUrl = "dburl";
	public static final String keyDbUser = "dbuser";
	public static final String keyDbPassword = "dbpassword";

  private static String fileName = null;     // 設定ファイル名

  private static String tblFile = null;     // テーブルファイル名

  private static String pkgName = "brisazo.sample1.com";    // javaパッケージ名
  private static String outDir = "tblbean";

  public static void main(String[] args) {
    ysbsdbParm prm = new ysbsdbParm();
    ysbsdbBase db = new ysbsdbBase();
    ysbsdbAcc acc = new ysbsdbAcc();

    ysbsdbTbl1 tbl1 = new ysbsdbTbl1();

    if( getOpt(args) != 0 ) {
      return;
    } else if( prm.init(fileName) != 0 ) {
      return;
    } else if( db.init(
       prm.getValue(keyDbDriver)
      ,prm.getValue(keyDbUrl)
      ,prm.getValue(keyDbUser)
      ,prm.getValue(keyDbPassword)
      ,false
    ) != 0 ) {
      System.out.println("データベースと接続ができません");
      return;
    } else if( acc.init(db) != 0 ) {
      System.out.println("データベースのアクセスができません");
      return;
    } else {
      tbl1.proc(
         acc
        ,tblFile
        ,pkgName
        ,outDir
      );
    }
  }

  private static int getOpt(String[] args) {
    int retcode = 0;
    int i = 0;

    for( i=0; i<args.length; i++ ) {
      // The second character picks the option and the text from the third character on is its
      // value, so "-tusers.txt" sets tblFile to "users.txt".
      char c = args[i].charAt(1);
      switch (c) {
      case 'f':
      case 'F':
        fileName = args[i].substring(2);
        break;
      case 't':
      case 'T':
        tblFile = args[i].substring(2);
        break;
      case 'p':
      case 'P':
        pkgName = args[i].substring(2);
        break;
      case 'o':
      case 'O':
        outDir = args[i].substring(2);
        break;
      default:
        System.out.println("コマンドオプションが異常です");
        System.out.println("ysbsdbtbl -dDrive -uUrl -nUser -pPaswd -fFile");
        // An unknown option sets -1, but the loop keeps reading the remaining arguments.
        retcode = -1;
        break;
      }
    }
    return retcode;
  }

}
