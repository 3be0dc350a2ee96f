package au.com.selnozo.network;

import com.octo.android.robospice.UncachedSpiceService;

/**
 * Runs centre requests. It keeps no RoboSpice cache: CentreRequest saves each centre it loads
 * itself.
 */
public class CentreDataService extends UncachedSpiceService {
}
