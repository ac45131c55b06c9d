package Licence;

	/**
	 * Stand-in for the licence registration: no licence key or licence server can be had, so the
	 * licence is never valid and the program runs unlicensed (20 files per folder) !
	 */
public class CL_RegistryUser
{
	public static final boolean isLicenceOK = false;
}
