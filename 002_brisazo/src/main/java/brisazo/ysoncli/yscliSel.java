package brisazo.ysoncli;

import brisazo.ysapldata.ysadexList;
import brisazo.ysapldata.ysadlbData;
import brisazo.yscommon.yscminProc;
import brisazo.yscommon.yscmlgFunc;

////////////////////////////////////////////////////////////////////////////////
// クライアント負荷分散選択。
////////////////////////////////////////////////////////////////////////////////
public class yscliSel
{
    //////////////////////////////
    // 定数。
    //////////////////////////////
    // データ(_exList)更新要求。
    private static final int    reqSetExList    = 1;
    // サーバ選択要求。
    private static final int    reqSelectHost   = 2;
    // サーバ復元要求。
    private static final int    reqReturnHost   = 3;

    //////////////////////////////
    // インスタンス変数。
    //////////////////////////////
    // オブジェクト。
    private yscliProc   _pr = null;
    private yscliObj    _obj = null;
    private yscminProc  _in = null;
    private yscmlgFunc  _lg = null;

    // アプリケーションサバー選択定義。
    private int         _lbcType  = 0;  // ロードバランシングモード。
    private int         _lbcLoad  = 0;  // 負荷見積分。
    private int         _lbcTimes = 0;  // 負荷見積時間間隔。
    private int         _waitTime = 0;  // 負荷見積時の待ちキュｰメッセージ獲得時間。
    private int         _nsPortNo = 0;  // ネームサーバポート番号。

    ////////////////////
    // スタティック変数。
    ////////////////////
    private static boolean  _initFlag = false; // １回のみ実行化用。
    // 負荷分散クライアント機能取得スレッド。
    private static yscliLbc  _cliLbc = null;
    // 負荷分散選択サービスサーバ番号。
    private static int      _apsvrno = 0;
    // アプリケーションサーバ情報。
    private static int      _hostCounts = 0;
    private static String[] _hostName =
                                    new String[32];
    /**
     * 0 means running and 1 means paused. All entries are cleared when selHostActive finds every
     * host paused.
     */
    private static int[]    _hostActive = new int[32];
    private static ysadexList[] _exList =
                                    new ysadexList[32];
    private static long[]   _lbCounter = new long[32];
    // ロードバランシング取得処理フラグ。
    private static int      _lbcProc = 0;

    //////////////////////////////
    // 初期化。
    // Input :  yscliProc   pr
    // Return:  正常:0, 異常:負
    //////////////////////////////
    public int init(yscliProc pr)
    {
        int         retcode = 0;

        _pr = pr;

        _lbcType = _pr.getLbcType();
        _lbcLoad = _pr.getLbcLoad();
        _lbcTimes = _pr.getLbcTimes();
        _waitTime = _pr.getWaitTime();
        _nsPortNo = _pr.getNsPortNo();

        _lg = _pr._lg;
        _in = _pr._in;
        _obj = _pr._obj;

        retcode = initProc();

        return(retcode);
    }

    //////////////////////////////
    // 初期化処理。
    // Input :  none
    // Return:  正常:0, 異常:負
    //////////////////////////////
    private int initProc()
    {
        synchronized (yscliSel.class) {
            int         retcode = 0;
            int         index = 0;
            int         no    = 0;
            String      apName = null;
            String      value = null;

            // The host table and thread are static and every instance locks the class, so only the
            // first init after startup or term fills them. Later calls return 0 without reading
            // apsvrN again, unless that first init found no host.
            if (_initFlag == false) {
                _initFlag = true;
            } else {
                return(retcode);
            }

            // サービスサーバ名取得。
            for (index = 0; index < 32; index++) {
                // Keys apsvr1 to apsvr32 are read. Missing keys are skipped and the names found
                // are packed from slot 0, e.g. only apsvr1 and apsvr3 give _hostName[0],
                // _hostName[1] and a count of 2.
                apName = "apsvr" + (index + 1);
                if ((value = _in.getValue(apName)) != null) {
                    _hostName[no++] = value;
                }
            }
            _hostCounts = no;

            if (_hostCounts <= 0) {
                // 定義ファイルの記述に誤りあり。
                _lg.putLog("cliSel:apsvr not specified:", _hostCounts);
                _initFlag = false;
                retcode = -1;
            // サービスサーバが２台以上あり、ロードバランシング対応あり。
            } else if (_hostCounts > 1 &&
                       _lbcType == 2) {
                // ロードバランシング取得スレッド実行。
                _cliLbc = new yscliLbc("clLbc", this, _lg, _lbcTimes, _nsPortNo);
            }

            return(retcode);
        }
    }

    //////////////////////////////
    // 終了処理。
    // Input :  none
    // Return:  none
    //////////////////////////////
    public void term()
    {
        int         index = 0;

        try {
            // termProc returns nonzero only for the first term after init, so the shared tables
            // are cleared once even when several instances call term.
            if (termProc() != 0) {
                // ロードバランシング取得スレッド停止要求。
                if (_cliLbc != null) {
                    // Stop the thread and join it before the shared tables it was created with are
                    // emptied.
                    _cliLbc.term();
                    // スレッドが終了するまで待つ。
                    if (_cliLbc.isAlive()) {
                        _cliLbc.join();
                    }
                    _cliLbc = null;
                }
                for (index = 0; index < 32; index++) {
                    _hostName[index] = null;
                    _hostActive[index] = 0;
                    _exList[index] = null;
                    _lbCounter[index] = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            _lg.putLog("cliSel:term() exception!!", -999);
        }
        _pr = null;
        _lg = null;
        _in = null;
        _obj = null;
    }

    //////////////////////////////
    // 終了処理。
    // Input :  none
    // Return:  初期化済み:1, それ以外:0
    //////////////////////////////
    private static synchronized int termProc()
    {
        int     retcode = 0;

        if (_initFlag == true) {
            _initFlag = false;
            retcode = 1; // 共有情報の終了処理を行う。
        }

        return(retcode);
    }

    public int getHostCounts()
    {
        return(_hostCounts);
    }

    public String getHostName(int no)
    {
        return(_hostName[no]);
    }

    //////////////////////////////
    // ％負荷情報配列更新。
    // Input :  int         no    ( アプリケーションサーバ位置 )
    //          ysadexList  exlist ( 稼働中情報データ )
    // Return:  なし
    //////////////////////////////
    public void setExList(int no, ysadexList exlist)
    {
        synLbc(reqSetExList, no, exlist, null);
    }

    //////////////////////////////
    // サーバ不活性化設定。( サーバを休止状態に設定 )
    // Input :  String      name  ( アプリケーションサーバ名 )
    // Return:  なし
    //////////////////////////////
    public void setSvrInactive(String name)
    {
        int     index = 0;

        for (index = 0; index < _hostCounts; index++) {
            // Only the first _hostCounts slots are searched. An unknown name changes nothing.
            if (_hostName[index].equals(name)) {
                _hostActive[index] = 1;
                break;
            }
        }
    }

    //////////////////////////////
    // サーバ不活性化設定。( サーバを休止状態に設定 )
    // Input :  int         no    ( アプリケーションサーバ位置 )
    // Return:  なし
    //////////////////////////////
    public void setSvrInactive(int no)
    {
        // There is no range check: no outside 0..31 throws ArrayIndexOutOfBoundsException.
        _hostActive[no] = 1;
    }

    //////////////////////////////
    // サーバ活性化設定。( サーバを生き返させる )
    // Input :  int         no    ( アプリケーションサーバ位置 )
    // Return:  なし
    //////////////////////////////
    public void setSvrActive(int no)
    {
        _hostActive[no] = 0;
    }

    //////////////////////////////
    // サーバ活性化確認。
    // Input :  int         no    ( アプリケーションサーバ位置 )
    // Return:  稼働中:0, 休止中:1
    //////////////////////////////
    public int getSvrActive(int no)
    {
        return(_hostActive[no]);
    }

    //////////////////////////////
    // ロードバランシング処理フラグ。
    // Input :  none
    // Return:  none
    //////////////////////////////
    public void setLbcProc()
    {
        _lbcProc = 1;
    }

    //////////////////////////////
    // サーバ切り替え処理。
    // Input :  none
    // Return:  正常:0
    //////////////////////////////
    public int changeSvr()
    {
        int     retcode = 0;

        // Only moves the cursor, under the class lock that selection holds. selHostActive wraps it
        // to 0 at _hostCounts and never advances it after a pick, so the same host is returned
        // until this runs or that host is paused.
        synchronized (yscliSel.class) {
            _apsvrno++;
        }

        return(retcode);
    }

    //////////////////////////////
    // サーバ選択処理。
    // Input :  yscliHost   clihost
    // Return:  正常:0, 異常:負
    //////////////////////////////
    public int selectHost(yscliHost clihost)
    {
        int     retcode = 0;

        retcode = synLbc(reqSelectHost, 0, null, clihost);

        return(retcode);
    }

    //////////////////////////////
    // サーバ復元要求。
    // Input :  yscliHost   clihost
    // Return:  正常:0, 異常:負
    //////////////////////////////
    public int returnHost(yscliHost clihost)
    {
        int     retcode = 0;

        retcode = synLbc(reqReturnHost, 0, null, clihost);

        return(retcode);
    }

    //////////////////////////////
    // 同期制御統括。
    // Input :  int         req   ( 処理選択 )
    //          int         no    ( アプリケーションサーバ位置 )
    //          ysadexList  exlist ( 稼働中情報データ )
    //          yscliHost   clihost ( クライアント設定情報 )
    // Return:  正常:0, 異常:負
    //////////////////////////////
    private int synLbc(
        int         req,
        int         no,
        ysadexList  exlist,
        yscliHost   clihost)
    {
        synchronized (yscliSel.class) {
            int     retcode = 0;

            // Table updates, selection and the give-back all run under the class lock, as the
            // tables are shared by every instance.
            if (req == reqSetExList) {
                // ％負荷情報更新。
                _exList[no] = exlist;
                // カウンタ加算。
                _lbCounter[no]++;
            } else if (req == reqSelectHost) {
                // サーバ選択。
                if (_lbcType == 0) {
                    // A mode other than 0, 1 or 2 leaves clihost untouched and still returns 0.
                    retcode = selType0(clihost);
                } else if (_lbcType == 1) {
                    retcode = selType1(clihost);
                } else if (_lbcType == 2) {
                    retcode = selType2(clihost);
                }
            } else if (req == reqReturnHost) {
                // ％負荷情報復元。
                if (_lbcType == 2) {
                    // Give back the estimate only when the request holds load data and no
                    // setExList has replaced this host's list since selection, i.e. the counter
                    // copied at selection still matches. Otherwise the charge was made on data that
                    // has since been replaced.
                    if (clihost.counter == _lbCounter[clihost.hostEntry] &&
                        clihost.lbdata != null) {
                        // Never goes below 0. With _lbcLoad 5 and clQueCounts 3, the count becomes
                        // 0, not -2.
                        if (clihost.lbdata.clQueCounts >= _lbcLoad) {
                            clihost.lbdata.clQueCounts -= _lbcLoad;
                        } else {
                            clihost.lbdata.clQueCounts = 0;
                        }
                    }
                }
            } else {
                retcode = -8;
            }

            return(retcode);
        }
    }

    //////////////////////////////
    // サーバ選択モード０。
    // 順番にサービスサーバを選択。
    // Input :  yscliHost   clihost
    // Return:  正常:0, 異常:負
    //////////////////////////////
    private int selType0(yscliHost  clihost)
    {
        return(selHostActive(clihost));
    }

    //////////////////////////////
    // サーバ選択モード１。
    // 順番にサービスサーバを選択。
    // Input :  yscliHost   clihost
    // Return:  正常:0, 異常:負
    //////////////////////////////
    private int selType1(yscliHost  clihost)
    {
        return(selHostActive(clihost));
    }

    //////////////////////////////
    // サーバ選択モード２。
    // 負荷状況を参照しサービスサーバを選択。
    // Input :  yscliHost   clihost
    // Return:  正常:0, 異常:負
    //////////////////////////////
    private int selType2(yscliHost  clihost)
    {
        int         retcode = 0;
        int         index = 0;
        int         curload = 0;
        // The start value is above any expected load. A host scoring 9999999 or more is never
        // chosen here.
        int         bestload = 9999999;
        int         bestno = -1;
        ysadlbData  bestlbdata = null;
        ysadexList  exlist = null;
        ysadlbData  lbdata = null;

        // The scan stops at the first host whose load list is still null, so later hosts are not
        // weighed until every earlier slot has data.
        for (index = 0; index < _hostCounts &&
                        (exlist = _exList[index]) != null; index++) {
            if (_hostActive[index] == 0) {
                // The break keeps any best host found in earlier slots. Only when none was found
                // does selection fall back to mode 1.
                if ((lbdata = findLbData(clihost.exName, exlist)) == null) {
                    // 負荷見積が行われていない場合は次の負荷見積が行われるまで
                    // 従来通りの選択処理にする。
                    break;
                }
                // 負荷量算出。
                curload = computeLoad(lbdata);
                if (curload < bestload) {
                    bestload = curload;
                    bestno = index;
                    bestlbdata = lbdata;
                }
            }
        }
        if (bestno < 0) {
            // 稼働中サービスがない or
            // 負荷状況データがそろっていない場合はモード１扱い。
            retcode = selType1(clihost);
        } else {
            clihost.hostEntry = bestno;
            clihost.counter = _lbCounter[bestno];
            clihost.hostName = _hostName[bestno];
            clihost.lbdata = bestlbdata;
            // 負荷見積量をクライアント負荷量に加える。
            bestlbdata.clQueCounts += _lbcLoad;
        }

        return(retcode);
    }

    //////////////////////////////
    // 対象トランのデータ探索。
    // Input :  String      exname ( トラン名 )
    //          ysadexList  exlist ( 稼働中情報データ )
    // Return:  該当データが居ない場合はnull、居たらその値を返します。
    //////////////////////////////
    private ysadlbData findLbData(String exname, ysadexList exlist)
    {
        ysadlbData     lbdata = null;
        int            index = 0;

        for (index = 0; index < exlist.getExCounts(); index++) {
            if (exname.equals(exlist.getExName(index))) {
                lbdata = exlist.getLbData(index);
                break;
            }
        }

        return(lbdata);
    }

    //////////////////////////////
    // 負荷量算出。
    // Input :  ysadlbData  lbdata ( 負荷見積情報データ )
    // Return:  算出した負荷量値を返します。
    //////////////////////////////
    private int computeLoad(ysadlbData lbdata)
    {
        int    qcounts = 0;
        int    qwload = 0;
        int    twload = 0;

        //////////////////////////////////////////////////////////
        // 負荷見積条件。
        // 以下の処理から求められた負荷量を比較し、
        // 負荷量の大きいものを使用する。
        // 1.  ｸﾗｲｱﾝﾄ負荷量 + ｲﾝｷｭ負荷量 + 実行ｷｭ負荷量 + 応答ｷｭ負荷量
        //     + 1 の総量に100をかけ、実行キューサイズで除算した値。
        //
        // 2.  同じ総量に平均処理時間(0.1ベース)をかけて10で除算し、
        //     さらに待ち時間で除算した値。待ち時間が0以下の場合は0。
        //////////////////////////////////////////////////////////

        qcounts = lbdata.clQueCounts + lbdata.inQueCounts +
                  lbdata.exQueCounts + lbdata.rsQueCounts + 1;

        // Example: client 2, in 1, exec 3 and resp 0 give qcounts 7, so even an empty host counts
        // 1. With exQueSize 10 this is 70. An exQueSize of 0 throws ArithmeticException.
        qwload = (qcounts * 100) / lbdata.exQueSize;
        // The cast truncates before the division by 10. With elapseTime 25 and _waitTime 5: 7 * 25
        // = 175, /10 = 17, /5 = 3, so the queue figure 70 wins below.
        twload = (int)(qcounts * lbdata.elapseTime) / 10;
        // A zero or negative wait time drops the time-based figure instead of dividing by it.
        if (_waitTime <= 0) {
            twload = 0;
        } else {
            twload = twload / _waitTime;
        }

        // 大きい方の負荷量を使用。
        if (qwload > twload) {
            return(qwload);
        }
        return(twload);
    }

    //////////////////////////////
    // 稼働中のサービスサーバを選択。
    // Input :  yscliHost   clihost
    // Return:  正常:0, 異常:負
    //////////////////////////////
    private int selHostActive(yscliHost  clihost)
    {
        int         retcode = 0;
        int         index = 0;

        for (index = 0; index < _hostCounts; index++) {
            // _apsvrno may be past the end after changeSvr, so it wraps before indexing. Each host
            // is probed at most once, starting at the cursor.
            if (_apsvrno >= _hostCounts) {
                _apsvrno = 0;
            }
            if (_hostActive[_apsvrno] == 0) break;
            _apsvrno++;
        }
        // index below _hostCounts means the loop broke on a running host, and _apsvrno is left on
        // it.
        if (index < _hostCounts) {
            clihost.hostEntry = _apsvrno;
            clihost.counter = _lbCounter[_apsvrno];
            clihost.hostName = _hostName[_apsvrno];
        } else {
            // 全て、休止状態にあります。
            // 立ち上がっているものがない場合は、全ての休止状態を
            // 解除し、始めのアプリケーションサーバを指定します。
            retcode = -1;
            clihost.hostName = null;
            // When every host is paused, or none is configured, the call returns -1 with a null
            // hostName but clears all pauses and resets the cursor, so the next call starts again
            // at host 0.
            for (_apsvrno = 0, index = 0; index < _hostCounts; index++) {
                _hostActive[index] = 0;
            }
        }

        return(retcode);
    }
}
