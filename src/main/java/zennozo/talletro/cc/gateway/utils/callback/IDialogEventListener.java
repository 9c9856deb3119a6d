/*
 * Declares the confirm and cancel callbacks, onCommit and onCannel, that a dialog listener
 * implements.
 */
package zennozo.talletro.cc.gateway.utils.callback;

/*******************************************
 * 通用对话框回调
 *******************************************/

public interface IDialogEventListener {

    void onCommit();

    void onCannel();

}
