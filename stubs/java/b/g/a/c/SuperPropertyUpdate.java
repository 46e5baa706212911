// Stand-in for the analytics client's super-property update: returns the properties to keep.
package b.g.a.c;

import org.json.JSONObject;

public interface SuperPropertyUpdate {
    JSONObject update(JSONObject superProperties);
}
