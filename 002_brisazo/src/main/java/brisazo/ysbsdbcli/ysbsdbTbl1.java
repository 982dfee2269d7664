/*
 * Generates Java bean source files from database tables. proc reads a list file whose lines name
 * tables, stores each name in tblName and calls createBean. createBean runs a SELECT * query
 * through ysbsdbAcc, turns the result set into column attributes with ysbsdbAttr and writes
 * outDir/<table>.java. That file is built by putHdr, putDef and putAcc, in that order: the header
 * and class opening, then a private field per column and a no-argument constructor, then a getter
 * and setter per column and the closing brace.
 */
package brisazo.ysbsdbcli;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.sql.ResultSet;
import java.util.StringTokenizer;

public class ysbsdbTbl1 {
  /**
   * Parameter name used by every generated setter, e.g. setUser_id(int ysdata).
   */
  private final static String varData = "ysdata";
  private String pkgName = null;
  private String tblName = null;
  private String outDir = null;

  public ysbsdbTbl1() {}

  /**
   * Returns 0 when every listed table was generated, 1 when the list file can't be read, 99 on an
   * exception, or else the first nonzero code from createBean, because the loop stops at the first
   * failure and leaves later lines unprocessed.
   */
  public int proc(ysbsdbAcc acc, String fileName,
                  String pkgname, String outdir) {
    int retcode = 0;
    File file = null;
    FileReader fr = null;
    BufferedReader bf = null;
    String line = null;
    String str = null;
    StringTokenizer t = null;

    try {
      pkgName = pkgname;
      outDir = outdir;
      if (outDir == null) {
        // A null directory becomes empty; createBean then skips directory creation and writes to
        // File.separator plus the table name, which is the filesystem root.
        outDir = "";
      }

      file = new File(fileName);
      if (!file.canRead()) {
        System.out.println("ファイルが読めません。"+file.getAbsolutePath());
        retcode = 1;
      } else {
        fr = new FileReader(file);
        bf = new BufferedReader(fr);
        while ((retcode == 0) && (line=bf.readLine()) != null) {
          // Lines shorter than three characters, blank ones included, are skipped, so a table name
          // of one or two characters can't be listed.
          if (line.length() < 3) continue;
          // Only a '#' in the first column marks a comment; on an indented '#' line the first
          // token is taken as a table name.
          if (line.substring(0, 1).equals("#")) continue;

          t = new StringTokenizer(line, " \t\n\r");
          // Only the first token on the line is used, and a line of only whitespace gives null and
          // is skipped.
          if ((str=getinValue(t)) == null) continue;
          tblName = str;
          retcode = this.createBean(acc);
          if (retcode == 0) {
            System.out.println("テーブル名("+tblName+")正常終了");
          } else {
            System.out.println("テーブル名("+tblName+")異常終了");
          }
        }
        bf.close();
        fr.close();
      }
    } catch(Exception e) {
      System.out.println("samontsUsAdd() exception!");
      e.printStackTrace();
      retcode = 99;
    }
    return retcode;
  }

  /**
   * Returns 1 when the query gives no result set, 2 when no attributes come back, 3, 4 or 5 when
   * putHdr, putDef or putAcc fails, and 99 on an exception; after 3 to 5 the partly written file
   * is still closed and left in place.
   */
  private int createBean(ysbsdbAcc acc) {
    int retcode = 0;
    ysbsdbAttr attr = new ysbsdbAttr();
    String sqltext = "SELECT * FROM ";
    ResultSet res = null;
    ysbsdbData dbdata = null;
    File file = null;
    FileWriter wrt = null;
    BufferedWriter bwt = null;

    try {
      // The table name is appended to the SQL text as it stands.
      res = acc.dbQuery(sqltext+tblName);
      if (res == null) {
        System.out.println("テーブルにアクセスできません:"+tblName);
        retcode = 1;
      } else {
        if ((dbdata=attr.getDbAttr(res)) == null) {
          System.out.println("テーブルの属性が取得できません:"+tblName);
          retcode = 2;
        } else {
          // Only a path longer than one character is created, so a one-character path such as "."
          // is used as given.
          if (outDir.length() > 1) {
            file = new File(outDir);
            // mkdirs is retried every 100 ms until the directory is seen to exist. When mkdirs
            // fails and the directory is still missing, the wait ends and opening the file fails.
            while (!file.exists()) {
              if (!file.mkdirs() && !file.exists()) break;
              Thread.sleep(100);
            }
          }
          file = new File(outDir+File.separator+tblName+".java");
          wrt = new FileWriter(file);
          bwt = new BufferedWriter(wrt);

          if (putHdr(bwt) != 0) {
            retcode = 3;
          } else if (putDef(bwt, dbdata) != 0) {
            retcode = 4;
          } else if (putAcc(bwt, dbdata) != 0) {
            retcode = 5;
          }
          bwt.close();
          wrt.close();
        }
      }
    } catch(Exception e) {
      System.out.println("ysbsdbTbl1:createBean() exception!");
      e.printStackTrace();
      retcode = 99;
    }
    return retcode;
  }

  private int putHdr(BufferedWriter bwt) {
    int retcode = 0;

    try {
      bwt.write("/*"+tblName+".java: database beans\t\t\t*/\n");
      bwt.write("package "+pkgName+";\n");
      bwt.write("import java.io.*;\n");
      bwt.write("import java.sql.*;\n");
      bwt.write("import java.math.*;\n");
      bwt.write("\n");
      // The table name becomes the class name verbatim, so the output compiles only when the name
      // is a valid Java identifier.
      bwt.write("public class "+tblName+" implements Serializable {\n");
    } catch(Exception e) {
      System.out.println("ysbsdbTbl1:putHdr() exception!");
      e.printStackTrace();
      retcode = 99;
    }
    return retcode;
  }

  private int putDef(BufferedWriter bwt, ysbsdbData dbdata) {
    int retcode = 0;
    String fullClass = null;
    String varClass = null;
    String varName = null;
    String wrtClass = null;

    try {
      for (int i=0; i<dbdata.getClmCounts(); i++) {
        fullClass = dbdata.getClmClass(i);
        varClass = getVarClass(fullClass, dbdata.getClmType(i));
        varName = getVarName(dbdata.getClmName(i));
        // Only a mapped name equal to "TIMESTAMP" is written fully qualified; other results such
        // as String or BigDecimal are written as simple names, which resolve through java.lang or
        // the imports written by putHdr.
        if (varClass.equals("TIMESTAMP")) {
          wrtClass = fullClass;
        } else {
          wrtClass = varClass;
        }
        bwt.write("\tprivate "+wrtClass+"\t");
        // An extra tab for types or names shorter than four characters keeps the columns aligned,
        // e.g. "int" gives "\tprivate int\t\t".
        if (wrtClass.length() < 4) bwt.write("\t");
        bwt.write(varName+"\t"+"= ");
        if (varName.length() < 4) bwt.write("\t");

        // Primitive fields start at zero, false or 'x'; every other type, byte[] included, starts
        // at null. For float the int literal 0 is written, which Java widens.
        if (varClass.equals("boolean")) {
          bwt.write("false;");
        } else if (varClass.equals("byte")) {
          bwt.write("0;");
        } else if (varClass.equals("short")) {
          bwt.write("0;");
        } else if (varClass.equals("int")) {
          bwt.write("0;");
        } else if (varClass.equals("long")) {
          bwt.write("0;");
        } else if (varClass.equals("char")) {
          bwt.write("'x';");
        } else if (varClass.equals("float")) {
          bwt.write("0;");
        } else if (varClass.equals("double")) {
          bwt.write("0.0;");
        } else {
          bwt.write("null;");
        }
        bwt.write("\n");
      }
      bwt.write("\n");
      bwt.write("\tpublic "+tblName+"() {}\n");
    } catch(Exception e) {
      System.out.println("ysbsdbTbl1:putDef() exception!");
      e.printStackTrace();
      retcode = 99;
    }
    return retcode;
  }

  private int putAcc(BufferedWriter bwt, ysbsdbData dbdata) {
    int retcode = 0;
    String fullClass = null;
    String varClass = null;
    String varName = null;
    String wrtClass = null;

    try {
      for (int i=0; i<dbdata.getClmCounts(); i++) {
        fullClass = dbdata.getClmClass(i);
        varClass = getVarClass(fullClass, dbdata.getClmType(i));
        varName = getVarName(dbdata.getClmName(i));
        if (varClass.equals("TIMESTAMP")) {
          wrtClass = fullClass;
        } else {
          wrtClass = varClass;
        }

        bwt.write("\n");
        bwt.write("\tpublic "+wrtClass+" ");
        // Only the first letter of the lowercased column name is capitalised, so column USER_ID
        // gives getUser_id and setUser_id. An empty name makes substring throw, and the method
        // returns 99.
        bwt.write("get"+varName.substring(0, 1).toUpperCase()+
                  varName.substring(1)+"()");
        bwt.write(" {return "+varName+";}\n");
        bwt.write("\tpublic void ");
        bwt.write("set"+varName.substring(0, 1).toUpperCase()+
                  varName.substring(1)+"(");
        bwt.write(wrtClass+" "+varData+")");
        bwt.write(" {"+varName+" = "+varData+";}\n");
      }
      // This brace closes the generated class, so putAcc must run last.
      bwt.write("}\n");
    } catch(Exception e) {
      System.out.println("ysbsdbTbl1:putAcc() exception!");
      e.printStackTrace();
      retcode = 99;
    }
    return retcode;
  }

  /**
   * Keeps the last dot-separated part of the class name, then maps it, e.g. "java.lang.Integer"
   * gives "int". Boolean is tested first, then the SQL types tinyint and smallint override the
   * class. BigDecimal becomes "int" only for type "int" or any case of "number", and "[B" becomes
   * "byte[]". Other names pass through unchanged. A name made only of delimiters gives null, which
   * makes the callers' equals throw.
   */
  private String getVarClass(String javaclass, String type) {
    StringTokenizer t = new StringTokenizer(javaclass, ".\t\r\n");
    String str = null;
    String laststr = null;

    while ((str=this.getinValue(t)) != null) {
      laststr = str;
    }
    if (laststr != null) {
      if (laststr.equals("Boolean")) {
        laststr = "boolean";
      } else if (type.toLowerCase().equals("tinyint")) {
        laststr = "byte";
      } else if (type.toLowerCase().equals("smallint")) {
        laststr = "short";
      } else if (laststr.toLowerCase().equals("integer")) {
        laststr = "int";
      } else if (laststr.equals("Long")) {
        laststr = "long";
      } else if (laststr.equals("Float")) {
        laststr = "float";
      } else if (laststr.equals("Double")) {
        laststr = "double";
      } else if (laststr.equals("BigDecimal")) {
        if (type.equals("int")) {
          laststr = "int";
        } else if (type.toLowerCase().equals("number")) {
          laststr = "int";
        }
      } else if (laststr.toLowerCase().equals("[b")) {
        laststr = "byte[]";
      }
    }
    return laststr;
  }

  private String getVarName(String name) {
    // The whole name is lowercased, so "USER_ID" becomes field user_id.
    return name.toLowerCase();
  }

  /**
   * Returns the next token, or null once the tokenizer is exhausted, so callers loop until null.
   */
  String getinValue(StringTokenizer t) {
    String retstr = null;
    try {
      retstr = t.nextToken();
    } catch (Exception e) {
    }
    return retstr;
  }
}
