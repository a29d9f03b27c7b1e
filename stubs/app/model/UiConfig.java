// Stand-in for UpdateAppUtils' UiConfig (not served by any registry): the dialog style is accepted; a plain AlertDialog is shown.
package model;

public class UiConfig {

    private String uiType;

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }
}
