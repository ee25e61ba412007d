/*
 * Names the wizard steps. NONE and FINISHED are end markers that have no state.
 */
package app.circles.setup;

/**
 * wizard step.
 */
enum WizardStep {
  NONE,
  WAITING,
  WELCOME,
  FETCH_CIRCLES,
  ACL_SETUP,
  ORPHAN_CHECK,
  FINISHED
}
