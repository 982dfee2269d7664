/*
 * Transfers a file between client and server in blocks of at most 32768 bytes through yscliSvr.
 * Every exchange puts the request _fdup in object slot 1, runs "ysapFilex" and reads the reply
 * from slot 1 into _fddn. sendFile reads the local file block by block and sends each block.
 * recvFile sends repeated requests and appends each reply block to a temporary file under
 * localPath/fltemp; closeOutFile then moves it over the target on success or deletes it on
 * failure. init must run first, since it supplies _sv and the logger.
 */
package brisazo.ysoncli;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import brisazo.ysapldata.ysadFile;
import brisazo.yscommon.yscmlgFunc;

/**************************************************************************/
/*　処理概要：クライアント、サーバ間ファイル転送通信制御 本体             */
/**************************************************************************/
public class yscliFilex {
    /**
     * The send buffer is one byte larger than this, but at most this many bytes are read into it.
     */
    private final int _maxDataSize = 32768;        // 1バッファデータの大きさ

    private yscliSvr      _sv = null;        // API情報
    public yscmlgFunc     _lg = null;
    private ysadFile _fdup = null;        // file送信用
    private ysadFile _fddn = null;        // file受信用
    private FileInputStream _fin  = null;
    private FileOutputStream _fout = null;
    private File          _orgFile = null;
    private File          _tmpFile = null;
    /**
     * Length of the file being sent, taken once in openInFile; readFile uses it to size the last
     * block.
     */
    private long          _fsize = 0;


    public yscliFilex() {
    }



/***************************************************************************
 *  初期化メソッド                                                         *
 *                                                                         *
 *  ＜戻り値＞                                                             *
 *      0：正常                                                            *
***************************************************************************/
public int init(yscliSvr sv) {
  int                  retcode = 0;

  _sv = sv;
  // The logger is taken from sv, so sv must already have _lg set.
  _lg = _sv._lg;

  return retcode;
}



/***************************************************************************
 *  終了処理メソッド                                                       *
 ***************************************************************************/
public void term() {

  // Only drops references; streams are closed by closeInFile and closeOutFile at the end of each
  // transfer, so call this once transfers have finished.
  _fin = null;
  _fout = null;
  _tmpFile = null;
  _fddn = null;
  _fdup = null;
  _sv = null;
}



/***************************************************************************
 *   サーバーへファイル送信                                                *
 *                                                                         *
 *  ＜戻り値＞                                                             *
 *      0：正常                                                            *
 *     -1：異常                                                            *
 *   上記以外：サーバー側処理結果                                          *
 ***************************************************************************/
public int sendFile(String localPath, String localFile,
                    String remotePath, String remoteFile) {
  int                  retcode = 0;

  _fdup = new ysadFile();
  // upDown 0 marks an upload; recvFile sets 1.
  _fdup.upDown = 0;
  _fdup.remotePath   = remotePath;
  _fdup.remoteFile   = remoteFile;

  _fdup.data = new byte[_maxDataSize+1];

  // Each loop pass runs readFile and then sendData. readFile sets endFlag on the last block, but
  // sendData replaces it with the server's value, so the loop stops only when the reply reports
  // the end or a step fails.
  if (this.openInFile(localPath, localFile) != 0) {
    retcode = -1;
  } else {
    while (_fdup.endFlag==0 && (retcode = this.readFile())==0 && (retcode = this.sendData())==0);

    // A failed read or send, or endFlag still 0, gives -1; otherwise the server's result is
    // returned.
    if (retcode != 0 || _fdup.endFlag == 0) {
      retcode = -1;
    } else {
      retcode = _fdup.result;
    }
  }
  // Runs whatever the outcome and does nothing when the open failed, since _fin is then null.
  this.closeInFile();

  return retcode;
}


/***************************************************************************
 *   サーバーからファイル受信                                              *
 *                                                                         *
 *  ＜戻り値＞                                                             *
 *      0：正常                                                            *
 *     -1：異常                                                            *
 *   上記以外：サーバー側処理結果                                          *
 ***************************************************************************/
public int recvFile(String localPath, String localFile,
                    String remotePath, String remoteFile) {
  int                  retcode = 0;

  // The same request object serves every exchange, and no data buffer is allocated here because
  // the data arrives in the reply.
  _fdup = new ysadFile();
  _fdup.upDown = 1;
  _fdup.remotePath   = remotePath;
  _fdup.remoteFile   = remoteFile;

  if (this.openOutFile(localPath, localFile) != 0) {
    retcode = -1;
  } else {
    // Each pass sends the request, writes the reply block, then copies the reply's endFlag, result
    // and procSize into the request, so the next request carries the server's position.
    while (_fdup.endFlag==0 && (retcode = this.sendData())==0 && (retcode = this.writeFile())==0) {
      _fdup.endFlag = _fddn.endFlag;
      _fdup.result  = _fddn.result;
      _fdup.procSize = _fddn.procSize;
    }
  }

  // A failed open, request or write, or endFlag still 0, gives -1; otherwise the server's result
  // is used.
  if (retcode != 0 || _fdup.endFlag == 0) {
    retcode = -1;
  } else {
    retcode = _fdup.result;
  }
  // The outcome is settled before closing, so any nonzero code, a nonzero server result included,
  // makes closeOutFile delete the temporary file instead of installing it. A failed close turns
  // the result into -1.
  if (closeOutFile(retcode) != 0) {
    retcode = -1;
  }

  return retcode;
}



/***************************************************************************
 *  送信用ファイルオープン処理                                            *
 *                                                                         *
 *  ＜戻り値＞                                                             *
 *      0：正常                                                            *
 *     -1：エラー、異常                                                    *
 ***************************************************************************/
private int openInFile(String localPath, String localFile) {
  int                  retcode = 0;
  File                 file = null;

  try {
    file = new File(localPath, localFile);
    // An unreadable file, a missing one included, is logged with code -999 and gives -1.
    if (!file.canRead()) {
      _lg.putLog("fileProc: can't read(), file("+
                  localPath+","+localFile+")", -999);
      retcode = -1;
    } else {
      _fin = new FileInputStream(file);
      _fsize = file.length();
    }
  } catch (Exception e) {
    e.printStackTrace();
    retcode = -1;
  }
  return retcode;
}



/***************************************************************************
 *  ファイルからＲＥＡＤ、格納処理                                        *
 *                                                                         *
 *  ＜戻り値＞                                                             *
 *      0：ＯＫ                                                            *
 *     -1：例外異常、システム異常                                          *
 ***************************************************************************/
  private int readFile() {
  int                  retcode = 0;
  long                 len = 0;

  try {
    // procSize is first advanced by the previous block's size, so it counts the bytes already
    // sent. For example, a 70000-byte file starting with procSize and dataSize at 0 gives blocks
    // of 32768 at offset 0, 32768 at offset 32768, then 4464 at 65536. That last block reaches
    // 70000 and sets endFlag. An empty file sends one 0-byte block with endFlag set.
    _fdup.procSize += _fdup.dataSize;
    len = _fsize - _fdup.procSize;
    if (len > _maxDataSize) {
      len = _maxDataSize;
    }
    // Blocks are capped at _maxDataSize so they fit the buffer allocated in sendFile.
    _fin.read(_fdup.data, 0, (int) len);
    _fdup.dataSize = (int)len;
    if (_fsize <= (_fdup.procSize + len)) {
      _fdup.endFlag = 1;
    }
  } catch (Exception e) {
    e.printStackTrace();
    retcode = -1;
  }

  return retcode;
}



/***************************************************************************
 *  ファイルＣＬＯＳＥ処理                                                *
 ***************************************************************************/
private void closeInFile() {
  try {
    if (_fin != null) {
      _fin.close();
      _fin = null;
    }
  } catch (Exception e) {
    e.printStackTrace();
  }
}



/***************************************************************************
 *  ファイルＯＰＥＮ処理                                                   *
 *                                                                         *
 *  ＜戻り値＞                                                             *
 *      0：Ｏｋ                                                            *
 *     -1：例外異常、システム異常                                          *
 ***************************************************************************/
private int openOutFile(String localPath, String localFile) {
  int                  retcode = 0;
  File                 path = null;

  try {
    // 受信中は一時ディレクトリに書き込む
    path = new File(localPath, "fltemp");
    // The result of mkdirs is not checked; if fltemp can't be created, opening the stream below
    // throws and the method returns -1.
    path.mkdirs();

    _orgFile = new File(localPath, localFile);
    _tmpFile = new File(path, localFile);
    // Deleting first removes a temporary file left by an earlier transfer of the same name, so the
    // stream starts with an empty file.
    _tmpFile.delete();
    _fout = new FileOutputStream(_tmpFile);
  } catch (Exception e) {
    e.printStackTrace();
    retcode = -1;
  }
  return retcode;
}



/***************************************************************************
 *  ファイルＷＲＩＴＥ処理                                                 *
 *                                                                         *
 *  ＜戻り値＞                                                             *
 *      0：ＯＫ                                                            *
 *     -1：例外異常、システム異常                                          *
 ***************************************************************************/
private int writeFile() {
  int                  retcode = 0;

  try {
    // A reply block of size 0 writes nothing, so an end-only reply leaves the file as it is.
    if (_fddn.dataSize > 0) {
      _fout.write(_fddn.data, 0, _fddn.dataSize);
    }
  } catch (Exception e) {
    e.printStackTrace();
    retcode = -1;
  }

  return retcode;
}



/***************************************************************************
 *  ファイルＣＬＯＳＥ処理                                                *
 *                                                                         *
 *  ＜戻り値＞                                                             *
 *      0：正常                                                            *
 *     -9：異常                                                            *
 *     -1：一時ファイル名エラー                                              *
 *     -2：最終ファイル名エラー                                              *
 ***************************************************************************/
private int closeOutFile(int code) {
  int                  retcode = 0;

  try {
    if (_fout != null) {
      // The stream is closed before the rename, so the file is complete and no handle on it
      // remains.
      _fout.close();
      _fout = null;
    }

    if (_tmpFile == null) {
      retcode = -1;
    } else if (code != 0) {
      _tmpFile.delete();
    } else {
      // The target is deleted first because File.renameTo is not guaranteed to replace an existing
      // file. When the rename still fails the result is -2, and the received data stays in the
      // fltemp file.
      _orgFile.delete();
      if (!_tmpFile.renameTo(_orgFile)) {
        retcode = -2;
      }
    }
    // Both references are cleared, so a second call finds no temporary file and returns -1.
    _tmpFile = null;
    _orgFile = null;

  } catch (Exception e) {
    e.printStackTrace();
    retcode = -9;
  }

  return retcode;
}



/***************************************************************************
 *   外側への送信、内側からの受信を処理                                    *
 *                                                                         *
 *  ＜戻り値＞                                                             *
 *      0：正常                                                            *
 *     -1：実行エラー                                                      *
 *     -2：応答データなし                                                  *
***************************************************************************/
private int sendData()
{
int                  retcode = 0;

  _sv.setObject(1, _fdup);
  if (_sv.execute("ysapFilex") != 0)
    retcode = -1;

  /* 要求処理結果をレスポンスメッセージより取出す */
  else if ((_fddn = (ysadFile) _sv.getObject(1)) == null)
    retcode = -2;
  else
  {
    // Only endFlag and result are copied here; recvFile also copies procSize.
    _fdup.endFlag  = _fddn.endFlag;
    _fdup.result   = _fddn.result;
  }

  return retcode;
}



}
