#!/bin/sh
# temporary pom for my own compile checks (removed at the end)
cd /work/main
grep -v -e "$1" pom.xml | sed 's|<!--EXCLUDES-->|<!--EXCLUDES--></excludes><testIncludes><testInclude>'"$2"'</testInclude></testIncludes><excludes>|' > .pom-start.xml
