#!/usr/bin/env bash
# The start: with the stand-in server up, launches the manifest's LAUNCHER activity under
# Robolectric (the app's host here) and prints what its screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
source build/stand-in.sh
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dpharma.server="$server_url"
