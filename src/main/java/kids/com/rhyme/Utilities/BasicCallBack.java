/*
 * Carries an async result as an int status and an untyped payload.
 */
package kids.com.rhyme.Utilities;

public interface BasicCallBack {
    void callBack(int callbackValue, Object extras);
}
