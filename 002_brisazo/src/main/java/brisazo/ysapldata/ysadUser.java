package brisazo.ysapldata;

/**
 * 追加するユーザ。ユーザテーブルの全項目を持つ。
 */
public class ysadUser extends ysadLogin {
}
