package unnamed;

import java.util.Vector;

/**
 * Stand-in for the ad network SDK's listener (the SDK itself cannot be had): told of each fetch's
 * outcome.
 */
public interface AdListener {

    /** An ad arrived: an Image at index 0 and its link at index 1. */
    void onDataLoaded(Vector adData);

    /** No ad to show. */
    void finishLoading();
}
