package libs.tjd_module_base.permission.core;

/**
 * One permission request: the permission group to ask for and the texts of the dialog that
 * explains it before the system request.
 */
public class TJDPermissionInfo {

    private String[] permissionGroup = new String[0];
    private String title;
    private String message;
    private String agreeText;
    private String disAgreeText;
    private boolean mustGetPermission;

    public void setPermissionGroup(String... permissionGroup) {
        this.permissionGroup = permissionGroup == null ? new String[0] : permissionGroup;
    }

    public String[] getPermissionGroup() {
        return permissionGroup;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAgreeText() {
        return agreeText;
    }

    public void setAgreeText(String agreeText) {
        this.agreeText = agreeText;
    }

    public String getDisAgreeText() {
        return disAgreeText;
    }

    public void setDisAgreeText(String disAgreeText) {
        this.disAgreeText = disAgreeText;
    }

    /** A must-have permission that is denied for good sends the user to the settings page. */
    public boolean isMustGetPermission() {
        return mustGetPermission;
    }

    public void setMustGetPermission(boolean mustGetPermission) {
        this.mustGetPermission = mustGetPermission;
    }
}
