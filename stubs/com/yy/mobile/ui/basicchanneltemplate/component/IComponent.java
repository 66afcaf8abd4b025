package com.yy.mobile.ui.basicchanneltemplate.component;

/** Stand-in for the template framework's component marker: what a container config lists. */
public interface IComponent {
}
