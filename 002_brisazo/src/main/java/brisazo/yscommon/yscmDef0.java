package brisazo.yscommon;

/**
 * 共通定義。参照されるのみで中身は無い。
 */
public class yscmDef0 {
}
