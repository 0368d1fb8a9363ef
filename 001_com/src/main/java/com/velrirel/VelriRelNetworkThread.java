/*
 * Runs one Request on its own thread. BasicNetwork over HurlStack sends it, the request parses the
 * raw response itself, and the outcome goes back through the request's deliverResponse or
 * deliverError. setRequest must be called before start. It returns the thread so the two calls can
 * be chained.
 */
package com.velrirel;

import android.os.Process;

import com.velrirel.utils.log.VelriRelLog;
import com.velrirel.utils.net.BasicNetwork;
import com.velrirel.utils.net.HurlStack;
import com.velrirel.utils.net.NetworkResponse;
import com.velrirel.utils.net.Request;
import com.velrirel.utils.net.RequestError;
import com.velrirel.utils.net.Response;

public class VelriRelNetworkThread extends Thread {
    private BasicNetwork network = new BasicNetwork(new HurlStack());
    private Request request;

    public VelriRelNetworkThread setRequest(Request request) {
        this.request = request;
        return this;
    }


    @Override
    public void run() {
        // Background priority keeps network work from competing with the app's foreground threads.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {

            NetworkResponse networkResponse = network.performRequest(request);

            Response<?> response = request.parseNetworkResponse(networkResponse);

            if (response.isSuccess()) {
                request.deliverResponse(response.result);
            } else {
                request.deliverError(response.error);
            }

        } catch (RequestError requestError) {

            VelriRelLog.getInstance().e(requestError);

            // A RequestError raised while sending is logged and then handed to the request like
            // any failed parse.
            request.deliverError(requestError);
        }

    }
}
