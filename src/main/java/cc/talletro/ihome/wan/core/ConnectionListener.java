/*
 * Callback interface that receives a connection status code together with the configurations it
 * affects.
 */
package cc.talletro.ihome.wan.core;

import java.util.List;

public interface ConnectionListener {
    void onStatusChanged(int status, List<Configuration> configurations);
}
