package app.split;

import java.util.regex.Pattern;

import ro.polak.http.servlet.HttpServlet;

/**
 * Pairs an HttpServlet subclass with the pattern its implementation supplies.
 */
public interface SplitRule {
    Class<? extends HttpServlet> getServiceClass();
    Pattern getPattern();
}
