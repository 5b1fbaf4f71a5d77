package core.dl;

/**
 * Stand-in for the host's single-task plugin screen; the launch mode is set in the manifest.
 */
public class DLSingleTaskActivity extends DLActivity {
}
