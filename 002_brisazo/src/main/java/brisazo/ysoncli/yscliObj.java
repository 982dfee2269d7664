/*
 * Maps an application name to the port and executable that serve it, using regular expressions
 * from a ysadnsObj that the name server sends. makeRegPattern compiles the patterns after each
 * connect, and selectExec then tries them in order against each name.
 */
package brisazo.ysoncli;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brisazo.ysapldata.ysadnsObj;
import brisazo.yscommon.yscmlgFunc;

public class yscliObj {
private yscliProc _pr = null;
private yscmlgFunc _lg = null;
private ysadnsObj _nsObj = null;
private Pattern[] _ptn = null;
private int _ptnCounts = 0;

public yscliObj() { }

public int init(yscliProc pr) {
   int retcode = 0;

   _pr = pr; 
   // Shares the owner's log, so the yscliProc must have its log set up before this call.
   _lg = _pr._lg;

   return(retcode);
 }

public void term() {
   _ptn = null;
   _lg = null;
   _pr = null;
 }

public int makeRegPattern(ysadnsObj obj) {
  int fret = 0;

  try {
    _nsObj = obj;
    _ptnCounts = _nsObj.ptnCounts;
    _ptn = new Pattern[_ptnCounts];

    for( int i=0; i<_ptnCounts; i++ ) {
      _ptn[i] = Pattern.compile(obj.ptnFormat[i]);
    }
  }
  catch(Exception e) {
    _lg.putLog("cliObj:makeRegPattern() exception!!",-999);
    fret = -9;
    // With the count at zero, selectExec sends every name to entry 0.
    _ptnCounts = 0;
  }
  
  return(fret);
}

public int selectExec(yscliHost clihost, String aplName) {
  int retcode = 0;
  int i = 0;
  int no = 0;

  for( i=0; i<_ptnCounts; i++ ) {
    Matcher mtch = _ptn[i].matcher(aplName);

    // matches needs the whole name to match, and the first matching pattern wins. Example: with
    // patterns A.* and B.* and execNo 3 and 5, the name Bx stops at i=1 and picks entry 5.
    if( mtch.matches() ) break;
  }

  // When no pattern matches, entry 0 of the port and executable tables is used.
  if( i >= _ptnCounts ) no = 0;
  else no = _nsObj.execNo[i];

  clihost.portNo = _nsObj.portNo[no];
  clihost.exName = _nsObj.exeName[no];

  return retcode;
  }
}
