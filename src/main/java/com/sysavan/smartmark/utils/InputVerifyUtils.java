/*
 * Checks user input against fixed regular expressions for phone numbers, email addresses,
 * 18-character ID numbers and account characters, and tests characters for CJK Unicode blocks. The
 * regex checks return false on null instead of throwing. The pattern strings are public static
 * fields and are compiled again on every call.
 */
package com.sysavan.smartmark.utils;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *    Description:用户输入内容校验的工具类
 */
public class InputVerifyUtils {

    /**
     * 手机号验证
     *
     * @param  phone
     * @return 验证通过返回true
     */
    public static boolean IsPhoneNumber(String phone) {
        if(phone == null)
            return false;
        // matches() is used, so the whole string must fit the pattern: "x13812345678y"
        // fails.
        Pattern r = Pattern.compile(PHONE_REG_EXP);
        Matcher m = r.matcher(phone);
        return m.matches();
    }

    /**
     * Eleven digits: a 1, then one of 3, 4, 5, 7, 8 or 9, then nine more; "13812345678" passes and
     * "12812345678" fails.
     */
    public static String PHONE_REG_EXP = "1[345789][0-9]{9}";   //手机号验证正则表达式

    /**
     * 邮箱验证
     *
     * @param  email
     * @return 验证通过返回true
     */
    public static String EMAIL_REG_EXP = "^\\w+(\\.\\w+)*@\\w+(\\.\\w+)+$"; //邮箱验证正则表达式
    public static boolean IsEmailAdress(String email){
        if(email == null)
            return false;
        Pattern r = Pattern.compile(EMAIL_REG_EXP);
        Matcher m = r.matcher(email);
        // find() acts as a whole-string match here because the pattern is anchored with ^ and $.
        return m.find();
    }

    /**
     * 身份证验证
     *
     * @param  idnumber
     * @return 验证通过返回true
     */
    public static String IDNUMBER_REG_EXP = "^[0-9]{17}([0-9]|X)$";     //身份证验证正则表达式
    /**
     * Seventeen digits followed by a digit or an uppercase X; a lowercase x fails.
     */
    public static boolean IsIdNumber(String idnumber) {
        if(idnumber == null)
            return false;
        Pattern r = Pattern.compile(IDNUMBER_REG_EXP);
        Matcher m = r.matcher(idnumber);
        return m.find();
    }
    //<------------------------- 华丽的分割线 ---------------------------------->
    /**
     * 支付帐号格式验证
     * 
     * @param  word
     * @return 验证通过返回true
     */
    public static String ACCOUNT_LEGAL_REG_EXP = "[a-zA-Z0-9@]";       //支付宝帐号验证正则表达式
    public static String PUNCTUATION_EXP = "[?,!.~;:\"]";              //标点符号正则表达式
    public static boolean IsAlipayAccountLegal(char word) {
        // The char becomes a one-character string, which must be a letter, a digit or '@' to pass.
        String x = word+"";
        if(x.equals("")){
            Log.v("TAG","null");
            return false;
        }else{
            Pattern r = Pattern.compile(ACCOUNT_LEGAL_REG_EXP);
            Matcher m = r.matcher(x);
            return m.matches();
        }
    }

	//查看该字符是否属于中文
	public static boolean isChinese(char c) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // General punctuation and full-width forms also count, so a full-width comma or an em dash
        // returns true.
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }


    //该字符串是否都为中文
    public static boolean checkNameChese(String name){
        // An empty string returns true, and a null name throws when toCharArray is called.
        boolean res=true;
        char [] cTemp=name.toCharArray();
        for(int i=0;i<name.length();i++){
            if(!isChinese(cTemp[i])){
                res=false;
                break;
            }
        }
        return res;
    }

}
