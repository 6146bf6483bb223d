package destiny.callerscreenid.service;

/**
 * In-call screen of an answered incoming call: the same overlay OutGoingCallService draws (number,
 * mute, speaker, record, end), started and stopped by IncomingCallReceiver under its own name.
 */
public class OffHookCallScreenService extends OutGoingCallService {
}
