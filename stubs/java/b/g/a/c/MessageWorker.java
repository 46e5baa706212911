// Stand-in for the analytics client's message worker: runMessage handles what the client hands
// it; what 7 with a ResetTask drops the queued events of that token.
package b.g.a.c;

import android.os.Message;

public class MessageWorker {
    /** Asks for a token's queue to be reset. */
    public static class ResetTask {
        public final String token;

        public ResetTask(String token) {
            this.token = token;
        }
    }

    /** Runs the worker's messages. */
    public static class Worker {
        public void runMessage(Message message) {
            if (message.what == 7 && message.obj instanceof ResetTask) {
                MixpanelClient client = MixpanelClient.forToken(((ResetTask) message.obj).token);
                if (client != null)
                    client.pendingEvents.setAll(new org.json.JSONArray());
            }
        }
    }

    public final Worker worker = new Worker();
}
