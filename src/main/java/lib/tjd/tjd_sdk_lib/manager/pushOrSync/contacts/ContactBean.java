package lib.tjd.tjd_sdk_lib.manager.pushOrSync.contacts;

/**
 * A phone contact to push to the watch: name and number.
 */
public class ContactBean {

    private String name;
    private String number;

    public ContactBean(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
