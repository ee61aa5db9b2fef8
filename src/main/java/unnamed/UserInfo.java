package unnamed;

/**
 * The signed-in user's profile as the server gave it. Saved with the session.
 */
public final class UserInfo {
    public String displayName = "";
    public String firstName;
    public String lastName;
    /** In the shared date format. */
    public String birthday;
    public String address;
    public String zipCode;
    public String city;
    public String gender;
    public String nickname;
    public boolean isGuest = false;
    public String region = "";
    public String login = "";
    public String picture;
    public String profileName;
    public String sex;
    public String description;
    public String age;
    public boolean isKid = false;
    public boolean debugEnabled = false;
}
