/*
 * Defers one call on a CocosWebSocket with a string message, choosing the static helper by opcode:
 * 0 calls H, 1 calls E, 2 calls B, and any other value calls D. The socket and message are
 * captured at construction and passed on unchanged.
 */
package app.tasks;

import com.cocos.lib.websocket.CocosWebSocket;

public final class WebSocketRunnable implements Runnable {
    public final int opcode;
    public final CocosWebSocket socket;
    public final String message;

    public WebSocketRunnable(int opcode, CocosWebSocket socket, String message) {
        this.opcode = opcode;
        this.socket = socket;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                CocosWebSocket.H(this.socket, this.message);
                break;
            case 1:
                CocosWebSocket.E(this.socket, this.message);
                break;
            case 2:
                CocosWebSocket.B(this.socket, this.message);
                break;
            default:
                CocosWebSocket.D(this.socket, this.message);
                break;
        }
    }
}
