/*
 * Gives a client a single entry point to a service server. noinit creates yscliProc, which reads
 * the settings and log, and yscliFilex, which moves files, then copies the configured identity
 * into _exInf. That one record carries login data, service names and the program name on each
 * execute call, and the server's reply replaces it. Each service wrapper puts a request in object
 * slot 1, runs a fixed server program through execute, and reads the reply back from slot 1. init
 * or noinit must succeed before any other call, and term ends the session.
 */
package brisazo.ysoncli;

import java.io.File;

import brisazo.ysapldata.ysadDbData;
import brisazo.ysapldata.ysadLogin;
import brisazo.ysapldata.ysadTblData;
import brisazo.ysapldata.ysadUser;
import brisazo.ysapldata.ysadcmReqd;
import brisazo.ysapldata.ysadexInf;
import brisazo.ysapldata.ysadprReqd;
import brisazo.ysapldata.ysadprResp;
import brisazo.ysapldata.ysadrbReqd;
import brisazo.ysapldata.ysadrbResp;
import brisazo.ysapldata.ysadscReqd;
import brisazo.ysapldata.ysadscResp;
import brisazo.yscommon.yscminProc;
import brisazo.yscommon.yscmlgFunc;
import brisazo.yscommon.yscmpswFunc;

////////////////////////////////////////////////////////////////////////////////
// クライアントインターフェース。
////////////////////////////////////////////////////////////////////////////////
public class yscliSvr
{
    //////////////////////////////
    // インスタンス変数。
    //////////////////////////////
    // オブジェクト。
    public  yscliProc   _pr = null;
    /**
     * Used only by addUser and loginProc, which pass the caller's password through getPsw before
     * it is sent.
     */
    private yscmpswFunc _psw = new yscmpswFunc();
    /**
     * Set only by a successful noinit and cleared by term, so sendFile and recvFile depend on init
     * having reached the file-transfer step; otherwise they hit a null reference.
     */
    private yscliFilex  _fx = null;
    public  yscminProc  _in = null;
    public  yscmlgFunc  _lg = null;
    /**
     * The request record sent by connect and execute; execute swaps in the reply record when there
     * is one, so every getter below reads what the last call returned.
     */
    private ysadexInf   _exInf = new ysadexInf();

    /**
     * Trace and info start off and error starts on; these defaults hold until noinit copies the
     * flags from yscliProc.
     */
    private int         _logTrace = 0;
    private int         _logInfo  = 0;
    private int         _logError = 1;
    /**
     * The local separator is used for client-side paths only; paths on the server side are joined
     * with getSvFileSep.
     */
    private String      _sp = File.separator;

    //////////////////////////////
    // クライアント側初期化。
    // Input :  String  inFile
    //          String  secName
    // Return:  正常:0, 異常:負
    //////////////////////////////
    public int init(String inFile, String secName)
    {
        // Passes 1 as the init flag; noinit lets a caller hand yscliProc.init another value.
        return(noinit(1, inFile, secName));
    }

    public int noinit(int init, String inFile, String secName)
    {
        // Returns -1 when yscliProc fails (then _in, _lg and the log flags stay unset), -2 when
        // yscliFilex fails, and 0 after the identity fields are seeded.
        int         retcode = 0;

        _pr = new yscliProc();
        _fx = new yscliFilex();

        if (_pr.init(init, inFile, secName) != 0) {
            retcode = -1;
        } else {
            _in = _pr._in;
            _lg = _pr._lg;
            _logTrace = _pr._logTrace;
            _logInfo  = _pr._logInfo;
            _logError = _pr._logError;
            // Runs after _in, _lg and the log flags are copied, so log calls made through this
            // object while yscliFilex starts already find them set.
            if (_fx.init(this) != 0) {
                retcode = -2;
            } else {
                // Seeds the session identity from the configuration; logoutProc restores these
                // same four values.
                setDivision(_pr._division);
                setSection(_pr._section);
                setUserid(_pr._userid);
                setPasswd(_pr._passwd);
            }
        }

        return(retcode);
    }

    //////////////////////////////
    // 終了処理。
    // Input	: none
    // Return	: none
    //////////////////////////////
    public void term()
    {
        // ファイル転送クラス終了。
        if (_fx != null) {
            // File transfer is ended before yscliProc, and the nulled references make the guarded
            // methods return null or -9 afterwards.
            _fx.term();
            _fx = null;
        }
        // 親を終了。
        if (_pr != null) {
            _pr.term();
            _pr = null;
        }
        _psw = null;
        _in = null;
        _lg = null;
    }

    //////////////////////////////
    // ログ出力。
    // Input	: String  msg
    //              int	no
    // Return	: none
    //////////////////////////////
    public void putLog(String msg, int no)
    {
        // -999 means the message is logged without a number; any other value gets a comma after
        // the message before the number is added, a convention the three level methods share with
        // their own prefix.
        if (no == -999) {
            _lg.putLog(msg, -999);
        } else {
            _lg.putLog(msg + ",", no);
        }
    }

    public void logTrace(String msg, int no)
    {
        // Trace and info lines appear only when yscliProc enabled them. Error lines default to on,
        // and are dropped while there is no log, as when init failed.
        if (_logTrace != 0) {
            if (no == -999) {
                _lg.putLog("(trc)" + msg, -999);
            } else {
                _lg.putLog("(trc)" + msg + ",", no);
            }
        }
    }

    public void logInfo(String msg, int no)
    {
        if (_logInfo != 0) {
            if (no == -999) {
                _lg.putLog("(inf)" + msg, -999);
            } else {
                _lg.putLog("(inf)" + msg + ",", no);
            }
        }
    }

    public void logError(String msg, int no)
    {
        if (_logError != 0 && _lg != null) {
            if (no == -999) {
                _lg.putLog("(err)" + msg, -999);
            } else {
                _lg.putLog("(err)" + msg + ",", no);
            }
        }
    }

    //////////////////////////////
    // オブジェクトのセット．
    // Input	: int	index
    //              Object	object
    // Return	: none
    //////////////////////////////
    public void setObject(int index, Object object)
    {
        if (_pr != null) _pr.setObject(index, object);
    }

    //////////////////////////////
    // ワークディレクトリ取得．
    // Input	: none
    // Return	: String( ワークディレクトリ )
    //////////////////////////////
    public String getWorkDir()
    {
        if (_pr == null) return(null);
        return(_pr._workDir);
    }

    //////////////////////////////
    // オブジェクトの取得．
    // Input	: int	index
    // Return	: Object( オブジェクト )
    //////////////////////////////
    public Object getObject(int index)
    {
        if (_pr == null) return(null);
        return(_pr.getObject(index));
    }

    //////////////////////////////
    // ローカルホストの名前を取得します．
    // Input	: none
    // Return	: String( ローカルのホスト名 )
    //////////////////////////////
    public String getLocalHost()
    {
        if (_pr == null) return(null);
        return(_pr.getLocalHost());
    }

    //////////////////////////////
    // リモートホストの名前を取得します．
    // Input	: none
    // Return	: String( リモートのホスト名 )
    //////////////////////////////
    public String getRemoteHost()
    {
        if (_pr == null) return(null);
        return(_pr.getRemoteHost());
    }

    //////////////////////////////
    // サブミットジョブ名の取得．
    // Input	: none
    // Return	: String( サブミットジョブ名 )
    //////////////////////////////
    public String getSubmitJob()
    {
        if (_pr == null) return(null);
        return(_pr.getSubmitJob());
    }

    //////////////////////////////
    // ファイル分離子の取得．
    // Input	: none
    // Return	: String( ファイル分離子 )
    //////////////////////////////
    public String getSvFileSep()
    {
        if (_pr == null) return(null);
        return(_pr.getSvFileSep());
    }

    //////////////////////////////
    // サーバー側データディレクトリ．
    // Input	: none
    // Return	: String( サーバー側データディレクトリ )
    //////////////////////////////
    public String getPrDataDir()
    {
        if (_pr == null) return(null);
        return(_pr.getPrDataDir());
    }

    //////////////////////////////
    // サーバー側ＰＤＦ配置ディレクトリ．
    // Input	: none
    // Return	: String( サーバー側ＰＤＦ配置ディレクトリ )
    //////////////////////////////
    public String getPrPdfDir()
    {
        if (_pr == null) return(null);
        return(_pr.getPrPdfDir());
    }

    //////////////////////////////
    // Web用テンポラリディレクトリ取得．
    // Input	: none
    // Return	: String( Web用テンポラリディレクトリ )
    //////////////////////////////
    public String getWebTempDir()
    {
        if (_pr == null) return(null);
        return(_pr._webTempDir);
    }

    //////////////////////////////
    // サーバ側で作成したＰＤＦファイルを受信。
    // Input	: String  toDir   ( クライアント側での転送先起点ディレクトリ )
    //          : String  pdfname ( サーバ側にあるPDFファイル名 )
    // Return	: String( トランID+ファイル名、失敗時はnull )
    //////////////////////////////
    public String recvPrPdf(String toDir, String pdfname)
    {
        // Splits a server path into its last directory and base name, e.g. "/pdf/T12/0005.pdf"
        // with "/" as the server separator gives tranid "T12" and no "0005", which recvPdfFile
        // then joins back into T12 and 0005.pdf.
        String      tranid = getTranid(pdfname);
        String      no = getNo(pdfname);

        return(recvPdfFile(toDir, tranid, no));
    }

    public String recvPrPdf(String toDir, String tranid, String no)
    {
        return(recvPdfFile(toDir, tranid, no));
    }

    private String getTranid(String pdfname)
    {
        // pdfname must contain the server separator: with none, lastIndexOf gives -1 and
        // substring(0, -1) throws. With exactly one, the second search finds none and the whole
        // leading part is returned.
        int     index = pdfname.lastIndexOf(getSvFileSep());
        String  str = pdfname.substring(0, index);

        index = str.lastIndexOf(getSvFileSep());

        return(str.substring(index + 1));
    }

    private String getNo(String pdfname)
    {
        // With no separator the index is -1, so the whole string is taken as the file name.
        int     index = pdfname.lastIndexOf(getSvFileSep());
        String  filename = pdfname.substring(index + 1);

        // 拡張子が無い場合は、ファイル名全体を使用。
        if ((index = filename.lastIndexOf(".")) < 0) {
            index = filename.length();
        }

        return(filename.substring(0, index));
    }

    private String recvPdfFile(String toDir, String tranid, String no)
    {
        String     retName = null;
        int        fret = 0;
        // The local target is toDir plus the tranid directory, the remote source is the server PDF
        // directory plus tranid, and the file keeps the name no.pdf on both sides.
        String     recvdir = toDir + _sp + tranid;
        String     senddir = getPrPdfDir() + getSvFileSep() + tranid;
        String     filename = no + ".pdf";
        File       dir = new File(recvdir);

        // Creates the local tranid directory, and any missing parents, before the transfer writes
        // into it.
        if (dir.exists() == false) {
            dir.mkdirs();
        }

        // Any non-zero transfer result yields null; on success the name is returned relative to
        // toDir, joined with the local separator.
        if ((fret = recvFile(recvdir, filename, senddir, filename)) == 0) {
            retName = tranid + _sp + filename;
        }

        return(retName);
    }

    //////////////////////////////
    // ファイル転送送信。
    // Input	: String  localPath
    //              String  localFile
    //              String  remotePath
    //              String  remoteFile
    // Return	: 正常:0, 異常:負
    //////////////////////////////
    public int sendFile(
        String      localPath,
        String      localFile,
        String      remotePath,
        String      remoteFile)
    {
        // Delegates to yscliFilex and returns its code unchanged; there is no null check here,
        // unlike the yscliProc wrappers.
        return(_fx.sendFile(localPath, localFile, remotePath, remoteFile));
    }

    //////////////////////////////
    // ファイル転送受信。
    // Input	: String  localPath
    //              String  localFile
    //              String  remotePath
    //              String  remoteFile
    // Return	: 正常:0, 異常:負
    //////////////////////////////
    public int recvFile(
        String      localPath,
        String      localFile,
        String      remotePath,
        String      remoteFile)
    {
        return(_fx.recvFile(localPath, localFile, remotePath, remoteFile));
    }

    //////////////////////////////
    // サービスサーバ接続。
    // Input : none
    // Return: 正常:0, 異常:負
    //////////////////////////////
    public int connect()
    {
        // -9 marks a call made before a successful init or after term.
        if (_pr == null) return(-9);
        // Sends _exInf as it stands, so service names, job class and print class set through the
        // setters below must be set before connecting.
        return(_pr.connect(_exInf));
    }

    //////////////////////////////
    // サービスサーバ切断。
    // Input : none
    // Return: 正常:0, 異常:負
    //////////////////////////////
    public int disconnect()
    {
        if (_pr == null) return(-9);
        return(_pr.disconnect());
    }

    //////////////////////////////
    // 受信サービスサーバ名設定。
    // Input : String   receive service name
    // Return: none
    //////////////////////////////
    public void setRbSvName(String value)
    {
        // These setters only change _exInf; they take effect on the next connect or execute.
        _exInf.rbSvName = value;
    }

    //////////////////////////////
    // 送信サービスサーバ名設定。
    // Input : String   submit service name
    // Return: none
    //////////////////////////////
    public void setScSvName(String value)
    {
        _exInf.scSvName = value;
    }

    //////////////////////////////
    // ジョブクラス設定。
    // Input : char     job class
    // Return: none
    //////////////////////////////
    public void setJobClass(char jobclass)
    {
        _exInf.jobClass = jobclass;
    }

    //////////////////////////////
    // 出力先プリンタクラス設定。
    // Input : char     screen or printer class
    // Return: none
    //////////////////////////////
    public void setScrClass(char scrclass)
    {
        _exInf.scrClass = scrclass;
    }

    //////////////////////////////
    // アプリケーション実行要求。
    // Input : String  execute application name
    // Return= 正常:0, 異常:負
    //////////////////////////////
    public int execute(String aplName)
    {
        ysadexInf   inf = null;
        int         retcode = 0;

        if (_pr == null) return(-9);
        // The program name rides in the shared record, so every field already set in _exInf goes
        // with the request.
        _exInf.pgmName = aplName;
        retcode = _pr.execute(_exInf);
        // A null result keeps the sent record, so identity and settings survive a call that
        // brought no reply back.
        if ((inf = _pr.getResultInf()) != null) {
            _exInf = inf;
        }
        return(retcode);
    }

    //////////////////////////////
    // 部の取得。
    // Input : none
    // Return= 部
    //////////////////////////////
    public String getDivision()
    {
        return(_exInf.division);
    }

    /**
     * Identity setters are private; only noinit, loginProc and logoutProc change these fields.
     */
    private void setDivision(String value)
    {
        _exInf.division = value;
    }

    //////////////////////////////
    // 課の取得。
    // Input : none
    // Return= 課
    //////////////////////////////
    public String getSection()
    {
        return(_exInf.section);
    }

    private void setSection(String value)
    {
        _exInf.section = value;
    }

    //////////////////////////////
    // ユーザＩＤの取得。
    // Input : none
    // Return= ユーザＩＤ
    //////////////////////////////
    public String getUserid()
    {
        return(_exInf.userid);
    }

    private void setUserid(String value)
    {
        _exInf.userid = value;
    }

    //////////////////////////////
    // パスワードの取得。
    // Input : none
    // Return= パスワード
    //////////////////////////////
    public String getPasswd()
    {
        return(_exInf.passwd);
    }

    private void setPasswd(String value)
    {
        _exInf.passwd = value;
    }

    //////////////////////////////
    // メールアドレスの取得。
    // Input : none
    // Return= メールアドレス
    //////////////////////////////
    public String getEmail()
    {
        return(_exInf.email);
    }

    private void setEmail(String value)
    {
        _exInf.email = value;
    }

    //////////////////////////////
    // メニューＩＤの取得。
    // Input : none
    // Return= メニューＩＤ
    //////////////////////////////
    public String getMenuid()
    {
        return(_exInf.menuid);
    }

    private void setMenuid(String value)
    {
        _exInf.menuid = value;
    }

    //////////////////////////////
    // オンライン認証レベルの取得。
    // Input : none
    // Return= オンライン認証レベル
    //////////////////////////////
    public int getAuth()
    {
        return(_exInf.auth);
    }

    private void setAuth(int no)
    {
        _exInf.auth = no;
    }

    //////////////////////////////
    // バッチ認証レベルの取得。
    // Input : none
    // Return= バッチ認証レベル
    //////////////////////////////
    public String getJauth()
    {
        return(_exInf.jauth);
    }

    private void setJauth(String value)
    {
        _exInf.jauth = value;
    }

    //////////////////////////////
    // ジョブ情報の取得。
    // Input : none
    // Return= ジョブ情報
    //////////////////////////////
    public String getJinfo()
    {
        return(_exInf.jinfo);
    }

    private void setJinfo(String value)
    {
        _exInf.jinfo = value;
    }

    //////////////////////////////
    // 最後接続時刻の取得。
    // Input : none
    // Return= 最後接続時刻
    //////////////////////////////
    public String getLtime()
    {
        return(_exInf.ltime);
    }

    private void setLtime(String value)
    {
        _exInf.ltime = value;
    }

    //////////////////////////////
    // サービスサーバで生成したトランザクションＩＤの取得。
    // Input : none
    // Return= サービスサーバで生成したトランザクションＩＤ
    //////////////////////////////
    public String getSvTranId()
    {
        // Filled only from a reply record that execute took in; before any execute it holds
        // whatever ysadexInf starts with.
        return(_exInf.svTranId);
    }

    //////////////////////////////////////////////////////////////////////
    //                                          //
    // Area group method for applications.                              //
    //                                          //
    //////////////////////////////////////////////////////////////////////
    //////////////////////////////
    // ユーザの追加。
    // Input	: ysadUser	us
    // Return	: 正常:0, 異常:負
    //////////////////////////////
    public int addUser(ysadUser us)
    {
        int     fret = 0;

        // Changes the caller's ysadUser in place: its password is replaced by the getPsw result
        // before sending.
        us.setPasswd(_psw.getPsw(us.getPasswd()));
        setObject(1, us);
        // -2 if execute failed, -3 if no reply object came back in slot 1, -4 if the reply carries
        // a non-zero result.
        if (execute("ysapAdUser") != 0) {
            fret = -2;
        } else {
            if ((us = (ysadUser)getObject(1)) == null) {
                fret = -3;
            } else if (us.getResult() != 0) {
                fret = -4;
            }
        }
        return(fret);
    }

    //////////////////////////////
    // ログイン。
    // Input	: ysadLogin  in
    // Return	: 結果コードが格納された(org:ysadLogin)データを返す。
    //          正常:0, 異常:負 を結果コードとして設定します。
    //////////////////////////////
    public ysadLogin loginProc(ysadLogin in)
    {
        int         fret = 0;
        ysadLogin   retLgin = null;

        try {
            // 現在設定値をセット。
            if (in.getDivision() == null) in.setDivision(getDivision());
            if (in.getSection() == null) in.setSection(getSection());
            if (in.getUserid() == null) in.setUserid(getUserid());
            if (in.getPasswd() == null) in.setPasswd(getPasswd());

            // パスワードは暗号化。
            in.setPasswd(_psw.getPsw(in.getPasswd()));
            setObject(1, in);
            if (execute("ysapLogin") != 0) {
                fret = -1;
            } else {
                retLgin = (ysadLogin)getObject(1);
                if (retLgin == null) {
                    // 結果がnullとは重大なエラー。
                    // サービスサーバまで来ていないことになります。
                    fret = -2;
                } else {
                    // The login result is the server's code; a non-zero value also skips the
                    // session update below.
                    fret = retLgin.getResult();
                }
            }
            // ログイン成功の場合は、各内容をセット。
            // 失敗の場合は前の値を保持します。
            if (fret == 0) {
                // The password is not copied back, so _exInf keeps whatever password the reply
                // record from execute held.
                setDivision(retLgin.getDivision());
                setSection(retLgin.getSection());
                setUserid(retLgin.getUserid());
                setEmail(retLgin.getEmail());
                setMenuid(retLgin.getMenuid());
                setAuth(retLgin.getAuth());
                setJauth(retLgin.getJauth());
                setJinfo(retLgin.getJinfo());
                setLtime(retLgin.getLtime());
            }
        } catch (Exception e) {
            fret = -9;
            logError("cliSvr:loginProc() exception!!", fret);
            e.printStackTrace();
        }
        // Always returns an object: -1 when execute failed, -2 when there was no reply, -9 on an
        // exception, otherwise the server's own result, written back into the reply.
        if (retLgin == null) retLgin = new ysadLogin();
        retLgin.setResult(fret);
        if (fret != 0) {
            logError("cliSvr:loginProc() failed,result", fret);
        }
        return(retLgin);
    }

    //////////////////////////////
    // ログアウト。
    // Input	: ysadLogin  in
    // Return	: 正常:0, 異常:負
    //////////////////////////////
    public int logoutProc(ysadLogin in)
    {
        ysadLogin   retLgin = null;
        int         retcode = 0;

        // Unlike loginProc, the object is sent as given, with no defaults filled in and the
        // password not passed through getPsw.
        setObject(1, in);
        if (execute("ysapLogout") != 0) {
            retcode = -1;
        } else {
            if ((retLgin = (ysadLogin)getObject(1)) == null) {
                retcode = -2;
            } else {
                retcode = retLgin.getResult();
            }
        }
        // Runs whatever the outcome, so a failed logout still drops the logged-in identity; it
        // reads _pr without a check, so it needs an initialized instance.
        setDivision(_pr._division);
        setSection(_pr._section);
        setUserid(_pr._userid);
        setPasswd(_pr._passwd);
        return(retcode);
    }

    //////////////////////////////
    // ＳＱＬ文を使用したデータアクセスサービス実行。
    // Input	: String  sql
    //              int     max
    // Return	: ysadDbData data
    //              result 正常:0, 異常:負
    //////////////////////////////
    public ysadDbData dbAccess(String sql, int max)
    {
        int             fret = 0;
        ysadDbData      data = null;
        // A request with one data slot: the SQL goes in slot 0 and max travels as the request's
        // value.
        ysadcmReqd      req = new ysadcmReqd(1);

        req.setValue(max);
        req.setData(0, sql);
        setObject(1, req);
        if (execute("ysapDbAccess") != 0) {
            fret = -1;
        } else if ((data = (ysadDbData)getObject(1)) == null) {
            fret = -2;
        }
        // Never returns null: when there is no reply, an empty result carries -1 (execute failed)
        // or -2 (no object); a reply that did arrive keeps the result the server set.
        if (data == null) {
            data = new ysadDbData(1);
            data.setResult(fret);
        }
        return(data);
    }

    //////////////////////////////
    // ysadTblData＃ｄｂＴｙｐｅ設定のデータ要求をＲＤＢサーバに要求する。
    // Input	: ysadTblData  tbldata( ysadTblDb設定済み)
    // Return	: 結果コードが格納された(org:ysadTblData)データを返す。
    //              正常:0, 異常:負 を結果コードとして設定します。
    //////////////////////////////
    public ysadTblData procTblData(ysadTblData tbldata)
    {
        int             fret = 0;
        ysadTblData     retdata = null;

        setObject(1, tbldata);
        if (execute("ysapdbTblAc") != 0) {
            fret = -1;
        } else if ((retdata = (ysadTblData)getObject(1)) == null) {
            fret = -2;
        }
        // Same rule as dbAccess: callers always get an object and must read its result code.
        if (retdata == null) {
            retdata = new ysadTblData();
            retdata.setResult(fret);
        }
        return(retdata);
    }

    //////////////////////////////
    // 受信処理。
    // Input	: ysadrbReqd	reqdata
    // Return	: 取得結果セット済み(ysadrbResp)
    //////////////////////////////
    public ysadrbResp rbFunc(ysadrbReqd reqdata)
    {
        ysadrbResp   rbresp = null;

        setObject(1, reqdata);
        // Unlike dbAccess and procTblData, this and the next two wrappers return null on failure,
        // so callers must check for null before reading the reply.
        if (execute("ysapRbFunc") == 0) {
            rbresp = (ysadrbResp)getObject(1);
        }
        return(rbresp);
    }

    //////////////////////////////
    // 送信処理。
    // Input	: ysadscReqd screq
    // Return	: 結果セット済み(ysadscResp)
    //////////////////////////////
    public ysadscResp scFunc(ysadscReqd screq)
    {
        ysadscResp  scresp = null;

        setObject(1, screq);
        if (execute("ysapScFunc") == 0) {
            scresp = (ysadscResp)getObject(1);
        }
        return(scresp);
    }

    //////////////////////////////
    // ページ解析(PDF変換)。
    // Input	: ysadprReqd	reqdata
    // Return	: 取得結果セット済み(ysadprResp)
    //////////////////////////////
    public ysadprResp prFunc(ysadprReqd reqdata)
    {
        ysadprResp   prresp = null;

        setObject(1, reqdata);
        if (execute("ysapPrFunc") == 0) {
            prresp = (ysadprResp)getObject(1);
        }
        return(prresp);
    }
}
