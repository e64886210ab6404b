package jp.co.cyberagent.adtech;

import java.lang.reflect.Method;

public class MethodUtil {

    /**
     * 汎用式に関数を呼び出す
     *
     * @param method 関数のクラスポインタ
     * @param object 関数を含むオブジェクト
     * @param arg 関数パラメータ
     * @return リターン・エラーの場合null
     */
    public static Object invoke(Method method, Object object, Object[] arg) {
        // メソッドが無い場合はエラー
        if(method==null){
            Logger.error(MethodUtil.class, "invoke", "method is null.");
            return null;
        }
        // Any failure, including an exception thrown by the method, is printed and returns null,
        // just as a method returning null or void does.
        try{
            // try invoking
            return method.invoke(object, arg);
        }catch(Exception e){
            // if failed, show debug information
            e.printStackTrace();
        }
        return null;
    }
}
