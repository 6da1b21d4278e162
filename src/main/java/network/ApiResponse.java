package network;

/**
 * Plain answer of the stat server's delete calls (StatApi): a status code and a message.
 */
public class ApiResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
